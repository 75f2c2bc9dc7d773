/*
 * Shows one volunteer plan as a scrolling table and lets the user reorder its universities and
 * majors, or refill a university. onCreate takes the plan from the intent, builds the list and
 * posts a request for the table. buildTableItems flattens the returned batches into batch,
 * university and open-slot rows held in tableItems. Up and down clicks on a university row are
 * posted to the server, and on success the whole table is fetched and rebuilt rather than changed
 * locally. initViews has to run before the first response arrives, because buildTableItems
 * notifies tableAdapter.
 */
package com.beltara.gzgzptuser.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beltara.gzgzptuser.R;
import com.beltara.gzgzptuser.adapter.table.VolunteerTableAdapter;
import com.beltara.gzgzptuser.bean.RegisterResult;
import com.beltara.gzgzptuser.bean.UniversityInfo;
import com.beltara.gzgzptuser.bean.VolunteerPlanModel;
import com.beltara.gzgzptuser.bean.table.FillVolunteer;
import com.beltara.gzgzptuser.bean.table.MajorBean;
import com.beltara.gzgzptuser.bean.table.VolunteerTableModle;
import com.beltara.gzgzptuser.bean.table.VolunteerTableResult;
import com.beltara.gzgzptuser.util.ApiConstants;
import com.beltara.gzgzptuser.util.JsonCallback;
import com.beltara.gzgzptuser.util.LogUtil;
import com.beltara.gzgzptuser.util.ToastUtil;
import com.beltara.gzgzptuser.widget.TitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VolunteerTableActivity extends BaseActivity{
    private RecyclerView recyclerView;
    public VolunteerTableAdapter tableAdapter;
    /**
     * Refilled in place by buildTableItems and never reassigned, because initViews hands this same
     * list object to the adapter.
     */
    public List<VolunteerTableModle> tableItems = new ArrayList<>();
    /**
     * Static, so each onCreate of this screen overwrites it; every request here reads volunteersId
     * from it, and refill passes it on to the next screen.
     */
    public static VolunteerPlanModel.VolunteerList currentVolunteer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volunteer_table);
        Intent intent = getIntent();
        currentVolunteer = (VolunteerPlanModel.VolunteerList)intent.getSerializableExtra("volunteerList");

        // The loading dialog shown here is hidden again in each success and error callback of the
        // requests below.
        showDefaultLoading();
        initViews();

        loadVolunteerTable();
    }

    private void initViews() {
        TitleBar bar = new TitleBar(VolunteerTableActivity.this);
        bar.setTitle(getString(R.string.volunteer_table_text));
        bar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.rv_table_list);
        // The adapter is given tableItems itself, so rows that buildTableItems adds later show up
        // after notifyDataSetChanged.
        tableAdapter = new VolunteerTableAdapter(VolunteerTableActivity.this,tableItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(VolunteerTableActivity.this));
        recyclerView.setAdapter(tableAdapter);

        tableAdapter.setChildClickListener(new VolunteerTableAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(BaseQuickAdapter adapter, View view, int position, List<MajorBean> majors) {
                // position indexes majors, the list built for one university in buildTableItems: 0
                // is a header copying the batch and university fields, 1 is the university name
                // row, and 2 onwards are the chosen majors. A click on row 1 moves the whole
                // university; a click on a later row moves that major.
                int v_id = view.getId();
                HttpParams params;
                switch (v_id){
                    case R.id.iv_up:  //向上
                        params = new HttpParams();
                        if(position==1){
                            // univOrder is the university's parallel volunteer slot in its batch,
                            // stored as text; for a university in slot 3, moving up targets slot
                            // 2.
                            int univOrder1 = Integer.parseInt(majors.get(1).getUnivOrder());
                            int univOrder2 = univOrder1 -1;

                            // Slots start at 1, so reaching 0 means the university is already
                            // first.
                            if(univOrder2==0){
                                ToastUtil.show(VolunteerTableActivity.this,"已经到最顶部了");
                                return;
                            }

                            // univCode2 is looked up by univCodeAt and is "" when the target slot
                            // has no university yet.
                            params.put("volunteersId", currentVolunteer.volunteersId);        /* 志愿方案id */
                            params.put("batchId", majors.get(0).getBatchId()); /* 批次代码 */
                            params.put("univCode1", majors.get(1).getUnivCode()); /* 大学
                            类型1的id 院校名称*/
                            params.put("univCode2", univCodeAt(majors.get(0).getBatchId(), univOrder2)); /* 大学类型2的id 院校名称 */
                            params.put("oldUnivOrder", univOrder1); /* 旧大学顺序 */
                            params.put("newUnivOrder", univOrder2); /* 新大学顺序 */
                            LogUtil.debug("TAG","请求参数"+params.toString());
                            submitUnivOrder(params);
                        }else {
                            // The first major (position 2) has the university name row above it.
                            if(position==2){
                                ToastUtil.show(VolunteerTableActivity.this,"已经到最顶部了");
                                return;
                            }
                            // The header row's id is sent under the univOrder key, not its slot
                            // number.
                            params.put("volunteersId", currentVolunteer.volunteersId); /* 志愿方案id */
                            params.put("batchId", majors.get(0).getBatchId());  /* 批次代码 */
                            params.put("univOrder", majors.get(0).getId()); /* 大学等级id */
                            params.put("majorCode1", majors.get(position).getMajorCode()); /* 专业类型id1 调换的专业*/
                            // Swaps the major with the row above it.
                            params.put("majorCode2", majors.get(position-1).getMajorCode()); /* 专业类型id2 被调换的专业*/
                            // The old and new orders are the two rows' current majorOrder values,
                            // so the pair trades places; the table is redrawn only after the
                            // server answers.
                            params.put("oldMajorOrder", majors.get(position).getMajorOrder());  /* 旧专业顺序*/
                            params.put("newMajorOrder", majors.get(position-1).getMajorOrder());/*新专业顺序*/
                            LogUtil.debug("TAG","请求参数"+params.toString());
                            submitMajorOrder(params);
                        }
                        break;
                    case R.id.iv_down: //向下
                        params = new HttpParams();
                        if(position==1){
                            int univOrder1 = Integer.parseInt(majors.get(1).getUnivOrder());
                            int univOrder2 = univOrder1 +1;

                            // With univNum 5 and univOrder 5, movableCount is 0 and the last slot
                            // cannot move down; univOrder 3 gives 2.
                            int movableCount= majors.get(0).getUnivNum()-univOrder1; //得到可以调换的次数
                            if(movableCount<=0){
                                ToastUtil.show(VolunteerTableActivity.this,"已经到最底部了");
                                return;
                            }
                            // As when moving up, univCode2 is "" when slot univOrder + 1 is still
                            // open.
                            params.put("volunteersId", currentVolunteer.volunteersId);        /* 志愿方案id */
                            params.put("batchId", majors.get(0).getBatchId()); /* 批次代码 */
                            params.put("univCode1", majors.get(1).getUnivCode()); /* 大学
                            类型1的id 院校名称*/
                            params.put("univCode2", univCodeAt(majors.get(0).getBatchId(), univOrder2)); /* 大学类型2的id 院校名称 */
                            params.put("oldUnivOrder", univOrder1); /* 旧大学顺序 */
                            params.put("newUnivOrder", univOrder2); /* 新大学顺序 */
                            LogUtil.debug("TAG","请求参数"+params.toString());
                            submitUnivOrder(params);
                        }else {
                            // The last index of majors is the last chosen major, which has nothing
                            // below it to swap with.
                            if(position==majors.size()-1){
                                ToastUtil.show(VolunteerTableActivity.this,"已经到最底部了");
                                return;
                            }
                            params.put("volunteersId", currentVolunteer.volunteersId); /* 志愿方案id */
                            params.put("batchId", majors.get(0).getBatchId());  /* 批次代码 */
                            params.put("univOrder", majors.get(0).getId()); /* 大学等级id */
                            params.put("majorCode1", majors.get(position).getMajorCode()); /* 专业类型id1 调换的专业*/
                            // Swaps with the major at the next index and sends that major's
                            // majorOrder as the new order.
                            params.put("majorCode2", majors.get(position+1).getMajorCode()); /* 专业类型id2 被调换的专业*/
                            params.put("oldMajorOrder", majors.get(position).getMajorOrder());  /* 旧专业顺序*/
                            params.put("newMajorOrder", majors.get(position+1).getMajorOrder());/*新专业顺序*/
                            LogUtil.debug("TAG","请求参数"+params.toString());
                            submitMajorOrder(params);
                        }
                        break;
                    case R.id.tv_refill: //重新添加院校
                        // Rebuilds the university's data from the header row so the settings
                        // screen can edit the same slot.
                        UniversityInfo university = new UniversityInfo();
                        university.setUnivId(majors.get(0).getUnivId());
                        university.setUnivName(majors.get(0).getUnivName());
                        university.setUnivCode(majors.get(0).getUnivCode());
                        university.setBatchName(majors.get(0).getBatchName());
                        university.setBatchId(majors.get(0).getBatchId());
                        university.setIsObey(majors.get(0).getIsObey());
                        university.setUnivNum(majors.get(0).getUnivNum());
                        university.setMajorNum(majors.get(0).getMajorNum());
                        university.setEnrollPlanId(majors.get(0).getEnrollPlanId());
                        // The position passed on is zero-based: univOrder "3" becomes "2".
                        university.setVolunteerPosition( Integer.parseInt(majors.get(0).getUnivOrder())-1+"" );
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("UniversityInfo",university);
                        bundle.putSerializable("volunteerList",currentVolunteer);
                        // The plan goes into the bundle under the same key this screen reads from
                        // its own intent.
                        navigateTo(VolunteerSettingActivity.class,bundle);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /** The code of the university in that slot of the batch, "" when the slot is open. */
    private String univCodeAt(String batchId, int univOrder) {
        // Scans the university rows in display order and returns the first whose header has the
        // same batch id and, compared as text, the same slot. It relies on index 0 of each row's
        // list being the header that buildTableItems inserts.
        for (VolunteerTableModle item : tableItems) {
            if (item.getItemType() == VolunteerTableModle.TYPE_LIST_TWO && batchId.equals(item.getMajorBeanList().get(0).getBatchId())
                    && String.valueOf(univOrder).equals(item.getMajorBeanList().get(0).getUnivOrder())) {
                return item.getMajorBeanList().get(0).getUnivCode();
            }
        }
        return "";
    }

    /**
     * Each batch yields one title row, then one row per university that has at least one major,
     * then one row listing its slots still open.
     */
    private void buildTableItems(List<VolunteerTableResult.BatchListBean> batchList){
        // Cleared first, because each successful reorder calls this again through
        // loadVolunteerTable.
        tableItems.clear();
        for(int i=0;i<batchList.size();i++){
            //1.批次名称
            VolunteerTableModle batch = new VolunteerTableModle(1,batchList.get(i).getBatchName()
                                                                ,batchList.get(i).getBatchScore()
                                                                ,batchList.get(i).getUnivNum());
            // Type 1 is the batch title row with its score and slot count.
            tableItems.add(batch);

            //2.填报院校信息
            if(batchList.get(i).getUnivList()!=null && batchList.get(i).getUnivList().size()>0){
                for(int j =0;j< batchList.get(i).getUnivList().size();j++){
                    // A university with a null or empty major list gets no row.
                    if(batchList.get(i).getUnivList().get(j).getMajorList()!=null && batchList.get(i).getUnivList().get(j).getMajorList().size()>0){
                        // The list from the response is changed in place: two rows are inserted
                        // ahead of its majors.
                        List<MajorBean> majorBeans = batchList.get(i).getUnivList().get(j).getMajorList();
                        MajorBean majorBean = new MajorBean();
                        // The header reuses majorName for the slot number and majorOrder for the
                        // batch name; its other fields copy the university and batch.
                        majorBean.setMajorName(batchList.get(i).getUnivList().get(j).getUnivOrder());
                        majorBean.setMajorCode("");
                        majorBean.setMajorOrder(batchList.get(i).getUnivList().get(j).getBatchName());
                        majorBean.setIsObey(batchList.get(i).getUnivList().get(j).getIsObey());
                        majorBean.setUnivCode(batchList.get(i).getUnivList().get(j).getUnivCode());
                        majorBean.setUnivId(batchList.get(i).getUnivList().get(j).getUnivId());
                        majorBean.setBatchId(batchList.get(i).getBatchId());
                        majorBean.setUnivName(batchList.get(i).getUnivList().get(j).getUnivName());
                        majorBean.setUnivNum(batchList.get(i).getUnivNum());
                        majorBean.setBatchName(batchList.get(i).getBatchName());
                        majorBean.setMajorNum(batchList.get(i).getMajorNum());
                        majorBean.setUnivOrder(batchList.get(i).getUnivList().get(j).getUnivOrder());
                        majorBean.setId(batchList.get(i).getUnivList().get(j).getId());
                        majorBean.setEnrollPlanId(batchList.get(i).getUnivList().get(j).getEnrollPlanId());
                        majorBeans.add(0,majorBean);

                        MajorBean majorBean1 = new MajorBean();

                        // The second row shows the university itself, with a fixed label as its
                        // order text and the university code and name in the major fields.
                        majorBean1.setMajorOrder("院校名称");
                        majorBean1.setMajorCode(batchList.get(i).getUnivList().get(j).getUnivCode());
                        majorBean1.setMajorName(batchList.get(i).getUnivList().get(j).getUnivName());

                        majorBean1.setUnivCode(batchList.get(i).getUnivList().get(j).getUnivCode());
                        majorBean1.setUnivId(batchList.get(i).getUnivList().get(j).getUnivId());
                        majorBean1.setBatchId(batchList.get(i).getBatchId());
                        majorBean1.setUnivName(batchList.get(i).getUnivList().get(j).getUnivName());
                        majorBean1.setUnivNum(batchList.get(i).getUnivNum());
                        majorBean1.setBatchName(batchList.get(i).getBatchName());
                        majorBean1.setMajorNum(batchList.get(i).getMajorNum());
                        majorBean1.setUnivOrder(batchList.get(i).getUnivList().get(j).getUnivOrder());
                        majorBean1.setId(batchList.get(i).getUnivList().get(j).getId());
                        majorBean1.setEnrollPlanId(batchList.get(i).getUnivList().get(j).getEnrollPlanId());
                        // After both inserts the list reads: header at 0, university name at 1,
                        // majors from 2 on, the layout the click listener depends on.
                        majorBeans.add(1,majorBean1);

                        // Type 2 is a university row holding that list.
                        VolunteerTableModle univList = new VolunteerTableModle(majorBeans,2);
                        tableItems.add(univList);
                    }
                }
            }

            //3.还需要填报的院校信息
            List<FillVolunteer> fillVolunteers = new ArrayList<>();
            // Slots run from 1 to the batch's univNum inclusive.
            for(int k=1;k<batchList.get(i).getUnivNum()+1;k++){  //平行志愿序号从1开始
                String hasOrder = batchList.get(i).getHasOrder();//已填报的志愿序号
                FillVolunteer fillVolunteer;
                if(hasOrder!=null && hasOrder.length()>0){
                    // The last character is dropped as a trailing separator: "1,3," becomes "1,3",
                    // so with univNum 4 only slots 2 and 4 get open rows.
                    String strs = hasOrder.substring(0,hasOrder.length() - 1);
                    List<String> list = Arrays.asList(strs.split(","));
                    // Compared as text, so a slot number in hasOrder matches only when written
                    // exactly as k is.
                    if(list.contains(k+"")) {//已填报的序号跳过
                        continue;
                    }else {
                        fillVolunteer = new FillVolunteer();
                        fillVolunteer.setBatchName(batchList.get(i).getBatchName());
                        fillVolunteer.setVolunteerOrder("平行志愿" + k);
                        fillVolunteer.setIsObey("0");
                        fillVolunteer.setBatchId(batchList.get(i).getBatchId());
                        fillVolunteer.setUnivNum(batchList.get(i).getUnivNum());
                        fillVolunteer.setMajorNum(batchList.get(i).getMajorNum());
                        fillVolunteers.add(fillVolunteer);
                    }
                }else {
                    // With no hasOrder, every slot from 1 to univNum is listed as open.
                    fillVolunteer = new FillVolunteer();
                    fillVolunteer.setBatchName(batchList.get(i).getBatchName());
                    fillVolunteer.setVolunteerOrder("平行志愿" + k);
                    fillVolunteer.setIsObey("0");
                    fillVolunteer.setBatchId(batchList.get(i).getBatchId());
                    fillVolunteer.setUnivNum(batchList.get(i).getUnivNum());
                    fillVolunteer.setMajorNum(batchList.get(i).getMajorNum());
                    fillVolunteers.add(fillVolunteer);
                }
            }

            // Type 3 is added for each batch even when fillVolunteers is empty.
            VolunteerTableModle setting = new VolunteerTableModle(3,fillVolunteers);
            tableItems.add(setting);
        }
        // One full refresh after every row is built.
        tableAdapter.notifyDataSetChanged();
    }

    private void loadVolunteerTable(){
        HttpParams params = new HttpParams();
        params.put("volunteersId",currentVolunteer.volunteersId);        /* 志愿方案id */
        params.put("majorTypeId",currentVolunteer.majorTypeId);        /* 专业类型id */
        params.put("provinceId", "24");         /* 省份 */
        // Tagged with this activity so onDestroy can cancel it.
        PostRequest request = OkGo.post(ApiConstants.TABLE_LIST_URL).tag(this);
        request.params(params).execute(new JsonCallback<VolunteerTableResult>(VolunteerTableResult.class) {
            @Override
            public void onError(com.lzy.okgo.model.Response<VolunteerTableResult> response) {
                super.onError(response);
                hideLoadingDialog();
                ToastUtil.show(VolunteerTableActivity.this,"请求异常，请重试");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<VolunteerTableResult> response) {
                hideLoadingDialog();
                VolunteerTableResult result = response.body();

                String returnCode = result.getReturnCode();
                String returnMsg = result.getReturnMsg();
                // A non-success code shows the server's message and leaves the current rows as
                // they are.
                if (ApiConstants.SUCCESS_CODE.equals(returnCode)){
                    List<VolunteerTableResult.BatchListBean> batchList = result.getBatchList();
                    buildTableItems(batchList);
                }else {
                    ToastUtil.show(VolunteerTableActivity.this,returnMsg);
                }
            }
        });
    }

    /**
     * 已经填报的院校调整
     * @param params
     */
    private void submitUnivOrder(HttpParams params) {
        // Posts one university move; the screen changes only when the table is reloaded after
        // success.
        PostRequest request = OkGo.post(ApiConstants.UNIV_ORDER_URL).tag(this);
        request.params(params).execute(new JsonCallback<RegisterResult>(RegisterResult.class) {
            @Override
            public void onError(com.lzy.okgo.model.Response<RegisterResult> response) {
                super.onError(response);
                hideLoadingDialog();
                ToastUtil.show(VolunteerTableActivity.this,"请求异常，请重试");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<RegisterResult> response) {
                hideLoadingDialog();
                RegisterResult result = response.body();

                String returnCode = result.getReturnCode();
                if (ApiConstants.SUCCESS_CODE.equals(returnCode)){
                    // Reloading shows the server's new order, including the other university of
                    // the swap.
                    loadVolunteerTable();
                }else {
                    ToastUtil.show(VolunteerTableActivity.this,result.getReturnMsg());
                }
            }
        });
    }

    /**
     * 已经填报的院校里面，院校下面的专业进行调整
     * @param params
     */
    private void submitMajorOrder(HttpParams params) {
        // Same flow as submitUnivOrder, for moving one major inside a university.
        PostRequest request = OkGo.post(ApiConstants.MAJOR_ORDER_URL).tag(this);
        request.params(params).execute(new JsonCallback<RegisterResult>(RegisterResult.class) {
            @Override
            public void onError(com.lzy.okgo.model.Response<RegisterResult> response) {
                super.onError(response);
                hideLoadingDialog();
                ToastUtil.show(VolunteerTableActivity.this,"请求异常，请重试");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<RegisterResult> response) {
                hideLoadingDialog();
                RegisterResult result = response.body();

                String returnCode = result.getReturnCode();
                if (ApiConstants.SUCCESS_CODE.equals(returnCode)){
                    loadVolunteerTable();
                }else {
                    ToastUtil.show(VolunteerTableActivity.this,result.getReturnMsg());
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any table, university or major request still running that was tagged with this
        // activity.
        OkGo.getInstance().cancelTag(this);
    }
}
