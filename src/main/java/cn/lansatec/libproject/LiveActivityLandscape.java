package cn.lansatec.libproject;

/**
 * The live page in landscape (tablets, CwLiveConfig.landscape); the manifest fixes its orientation.
 */
public class LiveActivityLandscape extends LiveActivity {
}
