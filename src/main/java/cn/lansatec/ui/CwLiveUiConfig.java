/*
 * Supplies the live page's colors, text sizes and margin by overriding CwBaseUiConfig's accessors.
 * Each getter and setter here reads or writes a field of this class ending in 2. Callers that go
 * through these accessors see this class's values and defaults, and the overrides never touch
 * whatever the superclass stores for the same settings.
 */
package cn.lansatec.ui;

import android.graphics.Color;

import cn.lansatec.libproject.config.CwBaseUiConfig;

public class CwLiveUiConfig extends CwBaseUiConfig {
  /**
   * 是否显示标题栏
   */
  public boolean showActionbar = true;
  /**
   * The public fields can be set directly with the same effect as the setters, since every
   * overridden getter reads them.
   */
  public int liveBackgroundColor2 = Color.WHITE;
  /**
   * 提示的medium字体大小
   */
  public int actionTipsTextSize2 = 22;
  /**
   * 提示的medium字体颜色
   */
  public int actionTipsTextColor2 = Color.parseColor("#202020");
  /**
   * 超时的normal字体大小
   */
  public int timeoutNormalTextSize2 = 18;
  /**
   * 超时的big字体大小
   */
  public int timeoutBigTextSize2 = 20;
  /**
   * 超时的normal字体颜色
   */
  public int timeoutTextNormalColor2 = Color.parseColor("#202020");
  /**
   * 超时的big字体颜色
   */
  public int timeoutTextBigColor2 = Color.parseColor("#fffbc400");

  public int timeoutTextMarginBottom2 = 0;

  /**
   * Color.WHITE is the int -1, the value both fragments treat as "keep the layout's background".
   * With this default no button color is applied, and opaque white cannot be set through this
   * setting.
   */
  public int btnBackColor2 = Color.WHITE;

  /**
   * 动作提示的文字字体大小
   */
  @Override
  public int getActionTipsTextSize() {
    // Each overridden getter returns only this class's field, never a value held by the
    // superclass.
    return actionTipsTextSize2;
  }

  /**
   * 动作提示的文字字体颜色
   */
  @Override
  public int getActionTipsTextColor() {
    return actionTipsTextColor2;
  }

  @Override
  public int getTimeoutBigTextSize(){
    return timeoutBigTextSize2;
  }


  @Override
  public int getTimeoutNormalTextSize(){
    return timeoutNormalTextSize2;
  }

  @Override
  public int getTimeoutTextBigColor(){
    return timeoutTextBigColor2;
  }

  @Override
  public int getTimeoutTextNormalColor(){
    return timeoutTextNormalColor2;
  }

  @Override
  public int getLiveBackgroundColor(){
    return liveBackgroundColor2;
  }

  @Override
  public int getTimeoutTextMarginBottom(){
    return timeoutTextMarginBottom2;
  }
  @Override
  public int getBtnBackColor(){
    return btnBackColor2;
  }
  /**
   * 动作提示的文字字体大小
   */
  @Override
  public void setActionTipsTextSize(int textSize) {
    // Setters store the value as is, with no range or color check, and the next getter call
    // returns it.
    this.actionTipsTextSize2 = textSize;
  }

  /**
   * 动作提示的文字字体颜色
   */
  @Override
  public void setActionTipsTextColor(int textColor) {
    this.actionTipsTextColor2 = textColor;
  }

  @Override
  public void setTimeoutBigTextSize(int timeoutBigTextSize){
    this.timeoutBigTextSize2 = timeoutBigTextSize;
  }


  @Override
  public void setTimeoutNormalTextSize(int timeoutNormalTextSize){
    this.timeoutNormalTextSize2 = timeoutNormalTextSize;
  }

  @Override
  public void setTimeoutTextBigColor(int timeoutTextBigColor){
    this.timeoutTextBigColor2 = timeoutTextBigColor;
  }

  @Override
  public void setTimeoutTextNormalColor(int timeoutTextNormalColor){
    this.timeoutTextNormalColor2 = timeoutTextNormalColor;
  }

  @Override
  public void setLiveBackgroundColor(int liveBackgroundColor){
    this.liveBackgroundColor2 = liveBackgroundColor;
  }

  @Override
  public void setTimeoutTextMarginBottom(int timeoutTextMarginBottom){
    this.timeoutTextMarginBottom2 = timeoutTextMarginBottom;
  }
  @Override
  public void setBtnBackColor(int btnBackColor){
    this.btnBackColor2 = btnBackColor;
  }

}
