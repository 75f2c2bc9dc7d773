/*
 * Lets the user put one university into a chosen parallel preference slot of a stored volunteer
 * plan, tick majors from that university's enrolment plan, and save them. Two recycler lists share
 * one set of paging counters: the setting list pages through the plan's selectable majors, and the
 * history list pages through majors for a year picked by radio button; each switch resets the
 * counters and reloads page 1. Saving first asks the server whether the university already holds
 * another slot, then submits either directly or after the user confirms overwriting. The intent
 * extras "volunteerList" and "UniversityInfo" are dereferenced during onCreate, so both must be
 * supplied.
 */
package com.beltara.gzgzptuser.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.beltara.gzgzptuser.R;
import com.beltara.gzgzptuser.adapter.HistoryMajorAdapter;
import com.beltara.gzgzptuser.adapter.SettingMajorAdapter;
import com.beltara.gzgzptuser.bean.ProfessionalModel;
import com.beltara.gzgzptuser.bean.RegisterResult;
import com.beltara.gzgzptuser.bean.SettingProfessionalModel;
import com.beltara.gzgzptuser.bean.UnivRepeat;
import com.beltara.gzgzptuser.bean.UniversityInfo;
import com.beltara.gzgzptuser.bean.VolunteerPlanModel;
import com.beltara.gzgzptuser.util.ApiConstants;
import com.beltara.gzgzptuser.util.JsonCallback;
import com.beltara.gzgzptuser.util.LogUtil;
import com.beltara.gzgzptuser.util.ToastUtil;
import com.beltara.gzgzptuser.util.UserPrefs;
import com.beltara.gzgzptuser.widget.DropDownMenu;
import com.beltara.gzgzptuser.widget.MenuItem;
import com.beltara.gzgzptuser.widget.TitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the drop-down trigger and all four radio buttons through the single onClick switch at
 * the end of the class.
 */
public class VolunteerSettingActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout downButtonLayout;
    private DropDownMenu dropDownMenu;
    private TextView typeText;
    private TextView batchText;
    /**
     * One-based slot number as a string; it is set from the menu, can be replaced by the server's
     * reported slot in checkDuplicateUniv, and is sent as univOrder on submit.
     */
    private String selectedOrder;
    /**
     * Zero-based index into menuItems, written only once in initPlanMenu.
     */
    private int selectedPosition;

    private RadioButton rbPlan;
    private RadioButton rbPlanOne;
    private RadioButton rbPlanTwo;
    private RadioButton rbPlanThree;

    private LRecyclerView professionalRecycler;
    private LRecyclerView settingRecycler;
    private List<MenuItem> menuItems = new ArrayList<>();
    private HistoryMajorAdapter historyAdapter = null;
    private LRecyclerViewAdapter historyWrapper = null;
    private SettingMajorAdapter settingAdapter = null;
    private LRecyclerViewAdapter settingWrapper = null;

    /**
     * True while the setting list is visible, false while a history list is shown.
     */
    private boolean showingSetting = true;
    /**
     * totalCount, loadedCount and pageNo serve whichever list is visible; resetPaging zeroes them,
     * and each non-empty successful page adds its server rows to loadedCount and advances pageNo.
     */
    private int totalCount = 0;
    private int loadedCount = 0;
    private int pageNo = 1;
    /**
     * Year sent with history requests; it stays null until a history radio button is clicked.
     */
    private String year;

    VolunteerPlanModel.VolunteerList volunteerItem;
    private UniversityInfo university;

    /**
     * Holds only the most recent page returned by the server; it is replaced on every successful
     * setting load.
     */
    List<SettingProfessionalModel.MajorListBean> settingMajors = new ArrayList<>();
    List<ProfessionalModel.HistoryMajorListBean> historyMajors = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volunteer_setting);
        // Both extras are cast without checks, and initPlanMenu and every request read them, so a
        // missing extra fails on first use.
        volunteerItem = (VolunteerPlanModel.VolunteerList) getIntent().getSerializableExtra("volunteerList");
        university = (UniversityInfo) getIntent().getSerializableExtra("UniversityInfo");
        initViews();
        initPlanMenu();
        // Page 1 of the setting list is the initial view, matching showingSetting starting as
        // true.
        loadSettingMajors();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Two tags are cancelled because requests use two tags: the activity covers the duplicate
        // check, submit and history loads, while settingRecycler covers setting pages.
        OkGo.getInstance().cancelTag(this);
        OkGo.getInstance().cancelTag(settingRecycler);
    }


    private void initViews() {
        initTitleBar();
        downButtonLayout = findViewById(R.id.rl_down_button);
        downButtonLayout.setOnClickListener(this);
        typeText = findViewById(R.id.tv_volunteer_type);
        dropDownMenu = new DropDownMenu(this);
        dropDownMenu.setOnMenuItemSelectListener(menuSelectListener);

        rbPlan = findViewById(R.id.rb_plan);
        rbPlanOne = findViewById(R.id.rb_plan_one);
        rbPlanTwo = findViewById(R.id.rb_plan_two);
        rbPlanThree = findViewById(R.id.rb_plan_three);

        rbPlan.setOnClickListener(this);
        rbPlanOne.setOnClickListener(this);
        rbPlanTwo.setOnClickListener(this);
        rbPlanThree.setOnClickListener(this);

        batchText = findViewById(R.id.tv_banth_volunteer);

        professionalRecycler = findViewById(R.id.recyclerview_professional);
        historyAdapter = new HistoryMajorAdapter(this);
        historyWrapper = new LRecyclerViewAdapter(historyAdapter);
        professionalRecycler.setAdapter(historyWrapper);
        professionalRecycler.setLayoutManager(new LinearLayoutManager(this));
        professionalRecycler.setPullRefreshEnabled(false);

        // Example with totalCount 45 and page size 20: after two pages loadedCount is 40, below
        // 45, so page 3 is fetched; after its 5 rows loadedCount is 45, so no-more is shown.
        professionalRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (loadedCount < totalCount) {
                    loadHistoryMajors();
                } else {
                    professionalRecycler.setNoMore(true);
                }
            }
        });

        settingRecycler = findViewById(R.id.recyclerview_setting_professional);
        settingAdapter = new SettingMajorAdapter(this);
        settingWrapper = new LRecyclerViewAdapter(settingAdapter);
        settingRecycler.setAdapter(settingWrapper);
        settingRecycler.setLayoutManager(new LinearLayoutManager(this));
        settingRecycler.setPullRefreshEnabled(false);

        settingRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (loadedCount < totalCount) {
                    loadSettingMajors();
                } else {
                    settingRecycler.setNoMore(true);
                }
            }
        });
    }

    /**
     * Builds one menu entry per slot, ordered from 1 to getUnivNum; with univNum 3 the orders are
     * "1", "2", "3". With univNum 0 the list stays empty and the default-selection block is
     * skipped.
     */
    private void initPlanMenu() {
        menuItems.clear();
        dropDownMenu.clear();
        List<String> plans = new ArrayList<>();
        for (int i = 1; i < university.getUnivNum()+1; i++) {
            MenuItem menuItem = new MenuItem();
            menuItem.setOrder(i + "");
            menuItem.setName("平行志愿" + i);
            menuItems.add(menuItem);
        }
        dropDownMenu.setMenuItems(menuItems);
        // 按学校当前的志愿位置初始化默认显示的志愿
        if (menuItems != null && menuItems.size() > 0) {
            // The position is treated as a zero-based index, so "0" selects the item whose order
            // is "1"; it must parse to an int between 0 and univNum-1 or parseInt or get throws.
            selectedPosition = Integer.parseInt(university.getVolunteerPosition());
            typeText.setText(menuItems.get(selectedPosition).getName());
            selectedOrder = menuItems.get(selectedPosition).getOrder();
            batchText.setText(university.getBatchName() + ",设置当前为第"+selectedOrder+"志愿");
        }

    }

    private void initTitleBar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle(getString(R.string.volunteer_setting_title));
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setLeftVisibility(View.VISIBLE);
        titleBar.setRightText("保存");
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判断学校是否有重复的志愿,有则询问是否重置,重置则提交
                checkDuplicateUniv();
            }
        });
    }

    /**
     * Sends the plan, batch and university code so the server can report whether this university
     * already occupies a slot in the plan.
     */
    private void checkDuplicateUniv() {
        HttpParams params = new HttpParams();
        params.put("volunteersId", volunteerItem.volunteersId);
        params.put("batchId", university.getBatchId());
        params.put("univCode", university.getUnivCode());
        // This request is tagged with the activity, so the onDestroy cancellation stops it.
        PostRequest request = OkGo.<UnivRepeat>post(ApiConstants.CHECK_UNIV_REPEAT_URL).tag(this).params(params);
        request.execute(new JsonCallback<UnivRepeat>(UnivRepeat.class) {
            @Override
            public void onError(Response<UnivRepeat> response) {
                super.onError(response);
                ToastUtil.show(VolunteerSettingActivity.this, "请求异常，请重试");
            }

            @Override
            public void onSuccess(Response<UnivRepeat> response) {
                UnivRepeat body = response.body();
                String code = body.returnCode;
                // The success code means no duplicate was found, so the majors are submitted
                // without asking.
                if (ApiConstants.SUCCESS_CODE.equals(code)){
                    submitMajors();
                } else {
                    // The slot reported by the server replaces selectedOrder before the dialog is
                    // built, so the message names that slot and confirming submits it; the
                    // drop-down label is left unchanged, and the value stays replaced even if the
                    // user cancels.
                    if (body.univOrder != null) {
                        selectedOrder = body.univOrder;
                    }
                    new AlertDialog.Builder(VolunteerSettingActivity.this).setTitle("提示")
                            .setMessage("和 平行志愿" + selectedOrder + "重复,是否重置")
                            .setPositiveButton("重置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    submitMajors();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancelling only closes the dialog; nothing is submitted.
                            dialog.cancel();
                        }
                    }).show();
                }
            }
        });
    }

    /**
     * Joins every ticked row of the setting adapter, in list order, into four comma-separated
     * strings that each end with a comma; ticking two rows gives majorOrder "1,2," and two codes
     * followed by commas in majorCode. After the loop, order minus one equals the number of ticked
     * rows.
     */
    private void submitMajors() {
        String majorCodes = "";
        String majorIds = "";
        String majorNames = "";
        String majorOrder = "";
        int order = 1;
        List<SettingProfessionalModel.MajorListBean> professional = settingAdapter.getItems();
        for (int i=0; i<professional.size(); i++) {
            if (professional.get(i).isChoose()) {
                majorCodes = majorCodes + professional.get(i).getMajorCode() + ",";
                majorIds = majorIds + professional.get(i).getMajorId() + ",";
                majorNames = majorNames + professional.get(i).getMajorName() + ",";
                majorOrder = majorOrder + order + ",";
                order++;
            }
        }
        // 判断已选的报考专业的志愿数量是否超出最大限制
        if ((order - 1) > university.getMajorNum()) {
            ToastUtil.show(VolunteerSettingActivity.this, "最多可报"+university.getMajorNum()+"个专业，请重新选择");
            return;
        }
        // 提交所选专业到服务器
        HttpParams params = new HttpParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("volunteersId", volunteerItem.volunteersId);
        params.put("univId", university.getUnivId());
        params.put("univCode", university.getUnivCode());
        params.put("univName", university.getUnivName());
        params.put("batchId", university.getBatchId());
        params.put("isObey", university.getIsObey());
        // kbzy carries the university's slot count and yxzy is always "1".
        params.put("kbzy", university.getUnivNum());
        params.put("yxzy", "1");
        params.put("univOrder", selectedOrder);
        params.put("majorOrder", majorOrder);
        params.put("majorId", majorIds);
        params.put("majorCode", majorCodes);
        params.put("majorName", majorNames);
        LogUtil.debug("TAG", "提交的专业" + params.toString());
        PostRequest request = OkGo.<RegisterResult>post(ApiConstants.SUBMIT_MAJORS_URL).tag(this).params(params);
        request.execute(new JsonCallback<RegisterResult>(RegisterResult.class) {
            @Override
            public void onError(Response<RegisterResult> response) {
                super.onError(response);
                hideLoadingDialog();
                ToastUtil.show(VolunteerSettingActivity.this, "请求异常，请重试");
            }

            @Override
            public void onSuccess(Response<RegisterResult> response) {
                hideLoadingDialog();
                RegisterResult result = response.body();
                String code = result.getReturnCode();
                String msg = result.getReturnMsg();
                if (ApiConstants.SUCCESS_CODE.equals(code)) {
                    ToastUtil.show(VolunteerSettingActivity.this, msg);
                    // 志愿提交成功跳转到志愿列表页面
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("volunteerList", volunteerItem);
                    // The plan is passed back through the bundle, and finish closes this screen
                    // after navigating.
                    navigateToClearTop(VolunteerTableActivity.class, bundle);
                    finish();
                } else {
                    ToastUtil.show(VolunteerSettingActivity.this, msg);
                }

            }
        });
    }

    /**
     * Choosing a slot only updates the label, selectedOrder and the batch text; nothing is sent to
     * the server until save.
     */
    private DropDownMenu.OnMenuItemSelectListener menuSelectListener = new DropDownMenu.OnMenuItemSelectListener() {
        @Override
        public void onMenuItemSelected(MenuItem menuItem) {
            // 选择志愿后更新显示的志愿顺序
            String resultItem = menuItem.getName();
            typeText.setText(resultItem);
            selectedOrder = menuItem.getOrder();
            batchText.setText(university.getBatchName() + ",设置当前为第"+selectedOrder+"志愿");
        }
    };

    /**
     * Cancelling the settingRecycler tag stops an in-flight setting page from adding its rows to
     * the counters after they are zeroed; history loads are tagged with the activity and are not
     * cancelled here.
     */
    private void resetPaging() {
        OkGo.getInstance().cancelTag(settingRecycler);
        totalCount = 0;
        loadedCount = 0;
        pageNo = 1;
    }

    /***
     * 加载可选的专业
     */
    private void loadSettingMajors(){
        // The loading dialog shown here is hidden in both callbacks.
        showDefaultLoading();
        HttpParams settingParams = new HttpParams();
        settingParams.put("enrollPlanId", university.getEnrollPlanId());
        settingParams.put("pageNo", pageNo);
        settingParams.put("pageSize", "20");
        //获取学校专业信息 POST
        PostRequest request = OkGo.<SettingProfessionalModel>post(ApiConstants.SETTING_MAJORS_URL).tag(settingRecycler).params(settingParams);
        request.execute(new JsonCallback<SettingProfessionalModel>(SettingProfessionalModel.class) {
            @Override
            public void onError(Response<SettingProfessionalModel> response) {
                super.onError(response);
                hideLoadingDialog();
                settingRecycler.refreshComplete(0);
                ToastUtil.show(VolunteerSettingActivity.this, "请求异常，请重试");
            }

            @Override
            public void onSuccess(Response<SettingProfessionalModel> response) {
                hideLoadingDialog();
                SettingProfessionalModel result = response.body();
                String code = result.getReturnCode();
                if (ApiConstants.SUCCESS_CODE.equals(code)) {
                    settingMajors = result.getMajorList();
                    totalCount = result.getTotalCount();
                    // An empty page ends the load with no rows and returns before pageNo or the
                    // adapter are touched.
                    if (settingMajors == null || settingMajors.size() <= 0) {
                        settingRecycler.refreshComplete(0);
                        return;
                    }
                    // Rows are counted before the header row is prepended, so loadedCount compares
                    // only server rows against totalCount.
                    loadedCount += settingMajors.size();
                    // On page 1 the adapter's current items are cleared and a header row is added
                    // whose fields hold column titles rather than major data.
                    if (pageNo == 1) {
                        settingAdapter.getItems().clear();
                        // 设置表头
                        SettingProfessionalModel.MajorListBean model = new SettingProfessionalModel.MajorListBean();
                        model.setMajorName("专业");
                        model.setPlanNum("人数");
                        model.setTuition("学费");
                        settingMajors.add(0, model);
                    }
                    // pageNo advances only after a non-empty successful page, so an empty page, an
                    // error or a failure code leaves the next load requesting the same page again.
                    pageNo++;
                    // setItems adds the page just received to the pages loaded before it.
                    settingAdapter.setItems(settingMajors);
                    // On page 1 the count passed here includes the header row.
                    settingRecycler.refreshComplete(settingMajors.size());
                } else {
                    // A failure code shows the server's message without changing the counters or
                    // the list.
                    ToastUtil.show(VolunteerSettingActivity.this, result.getReturnMsg());
                }

            }
        });
    }

    /***
     * 加载历年的专业
     */
    private void loadHistoryMajors(){
        // Loads one page of majors for the year held in year; the request is tagged with the
        // activity, so resetPaging does not cancel an earlier history load that is still in
        // flight.
        showDefaultLoading();
        HttpParams formerParams = new HttpParams();
        formerParams.put("univId", university.getUnivId());
        formerParams.put("majorTypeId", volunteerItem.majorTypeId);
        formerParams.put("year", year);
        formerParams.put("pageNo", pageNo);
        formerParams.put("pageSize", "20");
        //获取学校专业信息 POST
        PostRequest request = OkGo.<ProfessionalModel>post(ApiConstants.HISTORY_MAJORS_URL).tag(this).params(formerParams);
        request.execute(new JsonCallback<ProfessionalModel>(ProfessionalModel.class) {
            @Override
            public void onError(Response<ProfessionalModel> response) {
                super.onError(response);
                hideLoadingDialog();
                professionalRecycler.refreshComplete(0);
                ToastUtil.show(VolunteerSettingActivity.this, "请求异常，请重试");
            }

            @Override
            public void onSuccess(Response<ProfessionalModel> response) {
                hideLoadingDialog();
                ProfessionalModel result = response.body();
                String code = result.getReturnCode();
                if (ApiConstants.SUCCESS_CODE.equals(code)) {
                    // totalCount is overwritten even when the page turns out empty, as in the
                    // setting loader.
                    totalCount = result.getTotalCount();
                    historyMajors = result.getHistoryMajorList();
                    if (historyMajors == null || historyMajors.size() <= 0) {
                        professionalRecycler.refreshComplete(0);
                        return;
                    }
                    loadedCount += historyMajors.size();
                    // Unlike the setting loader, page 1 does not clear the adapter here; the radio
                    // button handlers clear it before loading.
                    if (pageNo == 1) {
                        // 设置表头
                        ProfessionalModel.HistoryMajorListBean model = new ProfessionalModel.HistoryMajorListBean();
                        model.setMajorName("专业名称");
                        model.setScoreLow("最低分");
                        model.setRankScoreLow("排名");
                        historyMajors.add(0, model);
                    }
                    pageNo++;
                    // setItems adds the page just received to the pages loaded before it.
                    historyAdapter.setItems(historyMajors);
                    professionalRecycler.refreshComplete(historyMajors.size());
                } else {
                    ToastUtil.show(VolunteerSettingActivity.this, result.getReturnMsg());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_down_button:
                dropDownMenu.show(typeText);
                break;
            // Reloads the setting list from page 1; the previous rows stay on screen until the new
            // page 1 arrives.
            case R.id.rb_plan:
                showingSetting = true;
                professionalRecycler.setVisibility(View.GONE);
                settingRecycler.setVisibility(View.VISIBLE);
                // The setting list is not cleared here; it is when the page 1 that comes back is
                // passed to setItems.
                resetPaging();
                loadSettingMajors();
                break;
            // The three history buttons differ only in the year they set; each clears the history
            // adapter and resets paging before loading page 1.
            case R.id.rb_plan_one:
                showingSetting = false;
                professionalRecycler.setVisibility(View.VISIBLE);
                settingRecycler.setVisibility(View.GONE);
                historyAdapter.clear();
                resetPaging();
                year = "2017";
                loadHistoryMajors();
                break;
            case R.id.rb_plan_two:
                showingSetting = false;
                professionalRecycler.setVisibility(View.VISIBLE);
                settingRecycler.setVisibility(View.GONE);
                historyAdapter.clear();
                resetPaging();
                year = "2016";
                loadHistoryMajors();
                break;
            case R.id.rb_plan_three:
                showingSetting = false;
                professionalRecycler.setVisibility(View.VISIBLE);
                settingRecycler.setVisibility(View.GONE);
                historyAdapter.clear();
                resetPaging();
                year = "2015";
                loadHistoryMajors();
                break;
                default:
                    break;
        }
    }

}
