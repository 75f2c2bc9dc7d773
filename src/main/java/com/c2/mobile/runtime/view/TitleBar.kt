/*
 * Provides an AppBarLayout title bar whose views are all created in code. A FrameLayout holds a
 * centered bold title, a left back button with a hidden close button next to it, a bottom divider,
 * and the right-side buttons that setMenu adds. The constructor reads the TitleBar attributes into
 * fields before creating views, because view creation reads those fields. Views are positioned by
 * gravity and margins: each button is mLeftIconWidth or mLeftTextWidth wide, offset by its index
 * times that width, and pushed down by the status-bar height unless alignHead is set. setMenu
 * rebuilds the right side and re-adds the title at a width that keeps it centered between the
 * buttons.
 */
package com.c2.mobile.runtime.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Base64
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.c2.mobile.core.util.C2DeviceUtils
import com.c2.mobile.runtime.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.shape.MaterialShapeDrawable

/**
 * The theme's actionBarSize is resolved to a resource, and its pixel size is read from there; 1 is
 * returned when that lookup has no value.
 */
@SuppressLint("RestrictedApi")
fun getActionBarViewHeight(context: Context): Int {
    val tv = TypedValue()
    context.theme.resolveAttribute(
        androidx.appcompat.R.attr.actionBarSize,
        tv, true
    )
    val ta = context.obtainStyledAttributes(
        tv.resourceId, intArrayOf(androidx.appcompat.R.attr.actionBarSize)
    )
    val actionBarHeight = ta.getDimensionPixelSize(0, 1)
    ta.recycle()
    return actionBarHeight
}

/**
 * This is the platform status_bar_height dimension in px, or 0 when the identifier lookup finds
 * nothing; it serves as the top offset for every child unless alignHead is set.
 */
fun getHeadTopMargin(context: Context): Int {
    var margin = 0
    var resourceId = context.resources.getIdentifier(
        "status_bar_height",
        "dimen",
        "android"
    )
    if (resourceId > 0) {
        margin = context.resources.getDimensionPixelSize(resourceId)
    }
    return margin
}

/**
 * 支持多数量的菜单列表。
 * 素材默认采用 color_title_bar_back，实际使用的时候，需要根据背景色设置为合适的颜色
 */
class TitleBar : AppBarLayout {

  constructor(context: Context) : this(context, null)
  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context, attrs, defStyleAttr
  ) {
    // The attributes are read before any view is built, because the steps below branch on these
    // fields.
    val array = context.theme.obtainStyledAttributes(
      attrs, R.styleable.TitleBar, defStyleAttr, 0
    )
    // The mCurrentTitle setter runs here while mTitleTv is still null, so the text is applied
    // again further down once the TextView exists.
    mCurrentTitle = array.getString(R.styleable.TitleBar_title)
    mBackTextStr = array.getString(R.styleable.TitleBar_backText)

    mIsShowElevation = array.getBoolean(R.styleable.TitleBar_showElevation, false)
    mIsShowDividerLine = array.getBoolean(R.styleable.TitleBar_showDividerLine, true)
    mIsShowBackIcon = array.getBoolean(R.styleable.TitleBar_showBackIcon, true)
    mIsAlignHead = array.getBoolean(R.styleable.TitleBar_alignHead, false)

    array.getDrawable(R.styleable.TitleBar_overflowButton)

    // 0 equals DEFAULT_VALUE, which later code treats as "not set" and replaces with
    // color_title_bar_back.
    mBackIconColor = array.getColor(R.styleable.TitleBar_backIconColor, 0)
    mTitleColor = array.getColor(R.styleable.TitleBar_titleColor, 0)

    array.recycle()

    fitsSystemWindows = false

    if (background is MaterialShapeDrawable) {
      //毋须设置
    }

    mActionBarSize = getActionBarViewHeight(getContext())
    mLeftIconWidth = resources.getDimensionPixelSize(R.dimen.title_bar_left_icon_width)
    mLeftTextWidth = resources.getDimensionPixelSize(R.dimen.title_bar_left_text_width)

    mAppLayout = FrameLayout(getContext())
    val head = if (mIsAlignHead) 0 else getHeadTopMargin(getContext())
    // The container is the action-bar height plus the status-bar height, so its content starts
    // below the status bar.
    val params = AppBarLayout.LayoutParams(AppBarLayout.LayoutParams.MATCH_PARENT, mActionBarSize + head)
    addView(mAppLayout, params)

    mTitleTv = TextView(getContext()).apply {
      setTextSize(
        TypedValue.COMPLEX_UNIT_PX,
        this@TitleBar.resources.getDimensionPixelSize(R.dimen.text_size_larger).toFloat()
      )
      ellipsize = TextUtils.TruncateAt.END
      maxLines = 1
      typeface = Typeface.defaultFromStyle(Typeface.BOLD)
    }

    mScreenWidth = C2DeviceUtils.getScreenWidth(this.context)

    // The title is as wide as the screen minus two left-icon slots, plus 10, and centered, so it
    // clears the back and close buttons on both sides: for example 1080 - 2*144 + 10 = 802px.
    FrameLayout.LayoutParams(mScreenWidth - mLeftIconWidth * 2 + 10, mActionBarSize).let {
      it.gravity = Gravity.CENTER
      it.topMargin = if (mIsAlignHead) 0 else getHeadTopMargin(this.context)
      mAppLayout?.addView(mTitleTv, it)
    }

    mTitleTv?.gravity = Gravity.CENTER_HORIZONTAL

    if (mCurrentTitle != null) {
      mTitleTv?.text = mCurrentTitle
    }

    // Both buttons sit at the left: the back button at index 0 with no margin, and the close
    // button at index 1, offset by one icon width.
    mBackIcon = mAppLayout?.let { createIconButton(it, true, 0) }
    mClose = mAppLayout?.let { createIconButton(it, true, 1) }

    mClose?.setImageDrawable(
      FontDrawable(
        this.context,
        "关闭",
        getTextSize()?.toFloat(),
        resources.getColor(R.color.color_title_bar_back),
        mLeftIconWidth,
        mActionBarSize
      )
    )

    // INVISIBLE rather than GONE keeps its slot; showCloseBtn switches it on later.
    mClose?.visibility = View.INVISIBLE

    if (!mIsShowElevation) {
      targetElevation = 0f
    }

    // Listeners are read when the click happens, so backClickListener and closeClickListener can
    // be assigned after construction.
    mBackIcon?.setOnClickListener { backClickListener?.invoke(it) }

    mClose?.setOnClickListener { closeClickListener?.invoke(it) }

    if (mIsShowBackIcon) {
      mBackIcon?.setImageDrawable(
        if (mBackTextStr == null) {
          ResourcesCompat.getDrawable(resources, R.drawable.ic_arrow_back, null)?.also {
            //如未设置Icon的颜色，则自动采用默认颜色
            var backIconColor = mBackIconColor
            if (backIconColor == DEFAULT_VALUE) {
              backIconColor = resources.getColor(R.color.color_title_bar_back)
            }
            // SRC_IN recolors every opaque pixel of the arrow with backIconColor and keeps the
            // arrow's shape.
            it.colorFilter = PorterDuffColorFilter(backIconColor, PorterDuff.Mode.SRC_IN)
          }
        } else FontDrawable(
          this.context,
          mBackTextStr ?: "取消",
          getTextSize()?.toFloat(),
          resources.getColor(R.color.color_title_bar_back),
          mLeftIconWidth,
          mActionBarSize
        )
      )
    }

    //初始化时，如果设置了标题的颜色，并修改掉
    if (mTitleColor != DEFAULT_VALUE) {
      mTitleTv?.setTextColor(mTitleColor)
    } else {
      mTitleTv?.setTextColor(resources.getColor(R.color.color_title_bar_back))
    }

    mBottomDvider = View(this.context)
    // The divider is anchored to the container's bottom by gravity, and the showDividerLine
    // attribute decides its visibility.
    mBottomDvider?.setBackgroundColor(resources.getColor(R.color.divider_color))

    val dividerHeight = resources.getDimensionPixelSize(R.dimen.divider_height)
    val dividerParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dividerHeight)
    dividerParams.gravity = Gravity.BOTTOM
    mAppLayout?.addView(mBottomDvider, dividerParams)
    mBottomDvider?.visibility = if (mIsShowDividerLine) View.VISIBLE else View.GONE
  }

  private var mAppLayout: FrameLayout? = null
  private var mTitleTv: TextView? = null
  private var mClose: ImageView? = null
  private var mBackIcon: ImageView? = null

  /**
   * 0 (DEFAULT_VALUE) is ignored here, so the current title color stays as it is.
   */
  fun setTitleColor(titleColor: Int) {
    if (titleColor != DEFAULT_VALUE) {
      mTitleTv?.setTextColor(titleColor)
    }
  }


  //分割线
  private var mBottomDvider: View? = null

  /**
   * Assigning this field also updates the title view once mTitleTv exists.
   */
  private var mCurrentTitle: String? = null
    set(value) {
      mTitleTv?.text = value
      field = value
    }

  fun setDividerLineVisibility(isShowDividerLine: Boolean) {
    this.mIsShowDividerLine = isShowDividerLine
    mBottomDvider?.visibility = if (mIsShowDividerLine) View.VISIBLE else View.GONE
  }

  fun showCloseBtn(isShow: Boolean) {
    setShowCloseIcon(isShow)
  }

  fun setBackBtnDrawable(drawable: Drawable) {
    setBackDrawable(drawable)
  }

  fun setCloseBtnDrawable(drawable: Drawable) {
    setCloseDrawable(drawable)
  }

  /**
   * This view is only created by setMenu in overflow mode; setRightBtnDrawable has no visible
   * effect until then.
   */
  private var mRightIconView: ImageView? = null

  var backClickListener: ((View) -> Unit)? = null

  var closeClickListener: ((View) -> Unit)? = null

  private var mIsShowDividerLine = true

  private var mIsShowBackIcon = true

  /**
   * These two lists hold the entries last passed to setMenu, split by whether that list had more
   * than two items; clearMenu empties both.
   */
  private val mMenuDataList = ArrayList<PreMenuItem>()

  private val mOverflowMenuList = ArrayList<PreMenuItem>()


  /**
   * Every right-side view that setMenu adds goes into this list, so that clearMenu can remove
   * exactly those views from the container.
   */
  private val menuViewList = ArrayList<View>()

  private var mBackTextStr: String? = null

  private var mIsShowElevation = false

  private var mIsAlignHead = false

  private var mBackIconColor: Int = 0

  private var mTitleColor: Int = 0

  private var mActionBarSize: Int = 0

  private var mLeftIconWidth: Int = 0

  private var mLeftTextWidth: Int = 0

  private var mScreenWidth: Int = 0

  /**
   * 设置右侧ICON
   */
  private fun setRightDrawable(drawable: Drawable?) {
    if (drawable != null) {
      mRightIconView?.setImageDrawable(drawable)
    }
  }

  /**
   * 设置右边ICON Drawable
   */
  fun setRightBtnDrawable(drawable: Drawable) {
    setRightDrawable(drawable)
  }

  /**
   * 返回键的Drawable
   */
  private fun setBackDrawable(drawable: Drawable?) {
    if (drawable != null) {
      mBackIcon?.setImageDrawable(drawable)
    }
  }

  /**
   * 设置关闭键的Drawable
   */
  private fun setCloseDrawable(drawable: Drawable?) {
    if (drawable != null) {
      mClose?.setImageDrawable(drawable)
    }
  }

  /**
   * The color goes on the inner FrameLayout, not on the AppBarLayout itself.
   */
  private fun setMNavigationbgColor(color: Int) {
    mAppLayout?.setBackgroundColor(color)
  }

  fun setNavigationBgColor(color: Int) {
    setMNavigationbgColor(color)
  }

  /**
   * 设置是否显示头部关闭按钮
   */
  private fun setShowCloseIcon(showCloseIcon: Boolean) {
    mClose?.visibility = if (showCloseIcon) View.VISIBLE else View.INVISIBLE
  }

  val firstRightView: View?
    get() {
      // Returns the first view in the order setMenu added them; in overflow mode the "more" button.
      return if (menuViewList.size > 0) menuViewList[0] else null
    }

  /**
   * 读取主题中菜单文字的字号，未配置时返回 null
   */
  private fun getTextSize(): Int? {
    var textSize: Int? = null

    val typedValue = TypedValue()
    if (context.theme.resolveAttribute(androidx.appcompat.R.attr.actionMenuTextAppearance, typedValue, true)) {
      val textSizeAttr = intArrayOf(android.R.attr.textSize)
      val a = context.obtainStyledAttributes(typedValue.resourceId, textSizeAttr)
      // When the text appearance exists but has no textSize, this is 1, not null.
      textSize = a.getDimensionPixelSize(0, 1)
      a.recycle()
    }
    return textSize
  }

  /**
   * Only views tracked in menuViewList are removed; the back button, close button, title and
   * divider stay.
   */
  fun clearMenu() {
    mMenuDataList.clear()
    mOverflowMenuList.clear()
    for (i in menuViewList.indices) {
      mAppLayout?.removeView(menuViewList[i])
    }
    menuViewList.clear()
  }

  /**
   * 设置Title Bar按钮列表
   * @param preMenuList 菜单设置信息
   * @param onMenuItemClick 菜单事件监听器
   */
  @JvmOverloads
  fun setMenu(
    context: Context,
    preMenuList: ArrayList<PreMenuItem>,
    onMenuItemLongClick: ((PreMenuItem) -> Unit)? = null,
    onMenuItemClick: (PreMenuItem, View) -> Unit = { _, _ -> },
    onMoreMenuClick: (() -> Unit)? = {}
  ) {

    //首先清空
    clearMenu()


    // With three or more entries, no entry gets its own button: one "more" button appears, and
    // onMoreMenuClick receives no item, so the caller must show the entries itself.
    if (preMenuList.size > 2) {
      //如果是溢出的菜单， 则添加到溢出菜单表中
      mOverflowMenuList.addAll(preMenuList)
    } else {
      mMenuDataList.addAll(preMenuList)
    }

    //如果菜单按钮多于2个， 就全部显示成 三个点
    if (preMenuList.size > 2) {
      //更多 按钮
      mRightIconView = mAppLayout?.let { createIconButton(it, false, 0) }

      mRightIconView?.setImageDrawable(
        ResourcesCompat.getDrawable(
          resources,
          R.drawable.ic_baseline_more_horiz_24, null
        )
      )

      //绑定更多按钮的事件处理
      mRightIconView?.setOnClickListener { onMoreMenuClick?.invoke() }
      // tracked like the menu buttons: it is the first right view (the drop-down's anchor) and
      // clearMenu removes it
      mRightIconView?.let { menuViewList.add(it) }
      // The title is removed and added again with fresh layout params, which also makes it the
      // last child of the container.
      mAppLayout?.removeView(mTitleTv)
      //设置标题文本，保证标写文本总是居中
      FrameLayout.LayoutParams(
        mScreenWidth - mLeftIconWidth * 2 + 10, mActionBarSize
      ).let {
        it.gravity = Gravity.CENTER
        it.topMargin = if (mIsAlignHead) 0 else getHeadTopMargin(context)
        mAppLayout?.addView(mTitleTv, it)
      }
      mTitleTv?.gravity = Gravity.CENTER_HORIZONTAL
    } else {
      val butList = arrayListOf<View?>()

      //如果菜单数量不超过2个，则避免过度压缩
      //TODO 此处应该简化，如果有图标 即显示图标， 如果没有图标， 则显示文本
      var totalWidth = 0
      // Buttons are placed from the right edge: entry i gets a right margin of i times its own
      // slot width, so entry 0 sits at the far right.
      preMenuList.forEachIndexed { index, item ->
        if (TextUtils.isEmpty(item.title)) {
          //如果菜单没有Title， 则按照ICON显示
          val childItem = mAppLayout?.let { createIconButton(it, false, index) }
          childItem?.setOnClickListener {
            onMenuItemClick(item, it)
          }
          childItem?.setOnLongClickListener {
            onMenuItemLongClick?.invoke(item)
            true
          }
          //1 网络图片或Base64图片
          val iconUrl = item.iconPath

          //2 加载本地图片
          val iconConfig = item.iconRes

          // An icon needs a non-null iconPath: a non-empty path is loaded from it, an empty path
          // falls back to iconRes, and a null path leaves the button without an image.
          if (childItem != null && iconUrl != null) {
            if (!TextUtils.isEmpty(iconUrl)) {
              // Paths starting with "http" are loaded by Glide straight into the button; any other
              // path has its second comma-separated segment decoded as Base64 into a bitmap.
              if (iconUrl.startsWith("http")) {
                Glide.with(context)
                  .asBitmap()
                  .load(iconUrl)
                  .into(childItem)
              } else {
                val realUrl =
                  iconUrl.split(",").toTypedArray()[1]
                val decodedString: ByteArray =
                  Base64.decode(realUrl, Base64.DEFAULT)
                val decodedByte = BitmapFactory.decodeByteArray(
                  decodedString, 0, decodedString.size
                )
                childItem.setImageBitmap(decodedByte)
              }
            } else if (iconConfig != -1) {
              childItem.setImageResource(iconConfig)
            }
          }

          //累加宽度
          totalWidth += mLeftIconWidth

          //每个按钮的大小需要尽量统一
          butList.add(childItem)
        } else {
          val childItem = mAppLayout?.let { layout ->
            val tv = TextView(layout.context).apply {
              gravity = Gravity.CENTER
              val lp = FrameLayout.LayoutParams(mLeftTextWidth, mActionBarSize)

              lp.leftMargin = 0
              // Text buttons use mLeftTextWidth slots, so with mixed icons and text, the entries
              // at different indices are offset by different slot widths.
              lp.rightMargin = index * mLeftTextWidth

              lp.topMargin = if (mIsAlignHead) 0 else getHeadTopMargin(layout.context)
              lp.gravity = Gravity.END
              layout.addView(this, lp)
            }
            tv
          }

          childItem?.setOnClickListener {
            onMenuItemClick(item, it)
          }

          childItem?.setOnLongClickListener {
            onMenuItemLongClick?.invoke(item)
            true
          }

          childItem?.text = item.title

          if (item.textColor != null && !TextUtils.isEmpty(item.textColor) && childItem != null) {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB"; an empty textColor
            // keeps the default text color.
            childItem.setTextColor(Color.parseColor(item.textColor))
          }

          totalWidth += mLeftTextWidth
          butList.add(childItem)
        }
      }
      //屏幕宽度 中间留10 title默认居中显示
      menuViewList.addAll(butList.filterNotNull())

      // The title width reserves the right-side buttons' total width on both sides: two 180px text
      // buttons on a 1080px screen give 1080 - 2*360 + 10 = 370px; with no entries it is the
      // screen width plus 10.
      mAppLayout?.removeView(mTitleTv)
      //設置標題文本，保證標寫文本總是居中
      FrameLayout.LayoutParams(
        mScreenWidth - totalWidth * 2 + 10, mActionBarSize
      ).let {
        it.gravity = Gravity.CENTER
        it.topMargin = if (mIsAlignHead) 0 else getHeadTopMargin(context)
        mAppLayout?.addView(mTitleTv, it)
      }
      mTitleTv?.gravity = Gravity.CENTER_HORIZONTAL
    }
  }

  fun getTitle(): String? {
    return mCurrentTitle
  }

  /**
   * 设置标题
   */
  fun setTitle(title: String?) {
    // The setter already updates the view, so the next line only repeats that for the text.
    mCurrentTitle = title
    // shown as well (the web container's page titles come through here)
    mTitleTv?.text = title
  }

  /**
   * 创建图标按钮
   */
  fun createIconButton(layout: FrameLayout, isLeft: Boolean, index: Int): ImageView {
    // The margin grows by index on the button's side, so index 0 is flush with the left or right
    // edge and index n is n icon widths in; the button is added to the layout before it is
    // returned.
    val menuBut = ImageView(layout.context)
    menuBut.setBackgroundColor(Color.TRANSPARENT)
    menuBut.scaleType = ImageView.ScaleType.CENTER_INSIDE

    val leftMargin = if (isLeft) index * mLeftIconWidth else 0
    val rightMargin = if (isLeft) 0 else index * mLeftIconWidth
    FrameLayout.LayoutParams(mLeftIconWidth, mActionBarSize).let {
      it.leftMargin = leftMargin
      it.rightMargin = rightMargin
      it.topMargin = if (mIsAlignHead) 0 else getHeadTopMargin(layout.context)
      it.gravity = if (isLeft) Gravity.START else Gravity.END
      layout.addView(menuBut, it)
    }
    return menuBut
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    // This fallback runs only when the constructor left the height at 0.
    if (mActionBarSize == 0) {
      mActionBarSize = getActionBarViewHeight(getContext())
    }
    // The height is always forced to actionBarSize plus the status-bar offset, whatever the parent
    // asks for, because the children's top margins assume that height.
    val headerBarHeight = mActionBarSize + if (mIsAlignHead) 0 else getHeadTopMargin(context)
    //设置 标题栏的容器高度
    setMeasuredDimension(
      widthMeasureSpec,
      MeasureSpec.makeMeasureSpec(headerBarHeight, MeasureSpec.EXACTLY)
    )
  }

  companion object {
    /**
     * 0 means "no color configured" for the back icon color and the title color.
     */
    const val DEFAULT_VALUE = 0
  }

}
