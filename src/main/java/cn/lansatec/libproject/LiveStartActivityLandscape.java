package cn.lansatec.libproject;

/**
 * The guide page in landscape (tablets, CwLiveConfig.landscape); the manifest fixes its
 * orientation.
 */
public class LiveStartActivityLandscape extends LiveStartActivity {
}
