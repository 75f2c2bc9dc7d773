// Stand-in for OkGo 3.0.x com.lzy.okgo.model.Progress (not served): the type its progress callbacks take.
package com.lzy.okgo.model;

public class Progress {
}
