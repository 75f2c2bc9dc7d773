/*
 * Shows majors as a two-level browser: a degree radio choice and an optional name keyword drive a
 * POST to the major search endpoint. The first-level majors in the response fill the left list,
 * and the children of the selected one fill the right list. Every request in this activity goes
 * through loadMajors, whose success callback runs fillLevelData and then rebuilds both adapters.
 * The fields majorParentId, searchKeyword and selectedPosition hold the query and selection state
 * that the listeners set and the callbacks read and reset. Tapping a second-level row opens
 * MajorListActivity with that row's id.
 */
package com.beltara.gzgzptuser.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beltara.gzgzptuser.R;
import com.beltara.gzgzptuser.adapter.MajorSearchOneAdapter;
import com.beltara.gzgzptuser.adapter.MajorSearchTwoAdapter;
import com.beltara.gzgzptuser.bean.MajorSearchLevelResult;
import com.beltara.gzgzptuser.bean.MajorTwoLevelResult;
import com.beltara.gzgzptuser.util.ApiConstants;
import com.beltara.gzgzptuser.util.JsonCallback;
import com.beltara.gzgzptuser.util.StringUtils;
import com.beltara.gzgzptuser.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class MajorSearchActivity extends BaseActivity {


    /**
     * Holds one entry per first-level major of the last response; fillLevelData clears and refills
     * it in place, so the adapter built over it sees the change.
     */
    private List<MajorSearchLevelResult> levelResults = new ArrayList<>();
    private MajorSearchOneAdapter oneLevelAdapter;
    private MajorSearchTwoAdapter twoLevelAdapter;
    /**
     * Holds the body of the last successful search; fillLevelData reads its item list again on
     * every first-level click, so it must be set before either list is built.
     */
    private MajorSearchLevelResult levelResult;
    private MajorSearchLevelResult levelItem;
    /**
     * Sent as parentMajorId: 1 while the bachelor button is checked and 2 while the junior one is;
     * the radio group listener sets it.
     */
    private int majorParentId = 1;
    /**
     * Index of the first-level item whose children are copied into twoLevelResults; it is reset to
     * 0 on every degree switch and on every non-empty response.
     */
    private int selectedPosition = 0;
    private List<MajorTwoLevelResult> twoLevelResults = new ArrayList<>();
    /**
     * Sent as majorName, where empty means no keyword filter; it is set from the field only on an
     * IME search and emptied when the field empties.
     */
    private String searchKeyword = "";

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.group_major_search)
    RadioGroup groupMajorSearch;
    @BindView(R.id.rv_one_level)
    RecyclerView rvOneLevel;
    @BindView(R.id.rv_two_level)
    RecyclerView rvTwoLevel;
    @BindView(R.id.rb_bachelor)
    RadioButton rbBachelor;
    @BindView(R.id.rb_junior)
    RadioButton rbJunior;
    @BindView(R.id.search_university)
    EditText searchUniversity;
    @BindView(R.id.clear_search)
    ImageView clearSearch;
    @BindView(R.id.ll_search_major)
    LinearLayout llSearchMajor;
    @BindView(R.id.ll_no_content)
    LinearLayout llNoContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_major_search);
        ButterKnife.bind(this);
        searchUniversity.setHint(getResources().getString(R.string.search_major_hint));
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The button is checked before the group listener is attached, so that listener does not
        // fire and only the load below runs, with majorParentId still 1.
        rbBachelor.setChecked(true);
        loadMajors();

        groupMajorSearch.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // The old rows are dropped and the adapters are rebound to the emptied lists at
                // once, so the previous degree's majors vanish while the request is pending; the
                // current keyword is kept, and the success callback refills and rebinds both
                // lists.
                selectedPosition = 0;
                levelResults.clear();
                twoLevelResults.clear();
                switch (id){
                    case R.id.rb_bachelor:
                        majorParentId = 1;
                        break;
                    case R.id.rb_junior:
                        majorParentId = 2;
                        break;
                }
                loadMajors();
                setupOneLevelList();
                setupTwoLevelList();
            }
        });
        searchUniversity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the field, by typing or through clear_search, drops the keyword and
                // reloads the unfiltered list; non-empty text only shows the clear button and
                // waits for the IME search action.
                if (s.toString().length() == 0){
                    clearSearch.setVisibility(View.GONE);
                    searchKeyword = "";
                    loadMajors();
                }else{
                    clearSearch.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchUniversity.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard is hidden first, and the trimmed text then replaces searchKeyword;
                // a blank or whitespace-only entry leaves the keyword empty and shows a hint toast
                // instead of sending a request.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    Bundle bundle = new Bundle();
                    searchKeyword = searchUniversity.getText().toString().trim();
                    if (!StringUtils.isAnyEmpty(searchKeyword)){
                        loadMajors();
                    }else{
                        ToastUtil.show(MajorSearchActivity.this, getResources().getString(R.string.academy_name_code_hint));
                    }
                }
                // Returning false lets the framework also apply its default handling of the
                // action.
                return false;
            }
        });

    }

    /**
     * Posts majorParentId as a string along with searchKeyword; the callback runs later, so
     * callers must set both fields before calling. The request is tagged with this activity.
     */
    private void loadMajors(){
        showLoadingDialog(false);
        HttpParams params = new HttpParams();
        params.put("parentMajorId", majorParentId + "");
        params.put("majorName", searchKeyword);
        OkGo.<MajorSearchLevelResult>post(ApiConstants.MAJOR_SEARCH).tag(this).params(params).
                execute(new JsonCallback<MajorSearchLevelResult>(MajorSearchLevelResult.class) {
                    @Override
                    public void onError(Response<MajorSearchLevelResult> response) {
                        // On failure only the dialog and a toast change; the lists and panels keep
                        // their previous state.
                        super.onError(response);
                        hideLoadingDialog();
                        ToastUtil.show(MajorSearchActivity.this, "请求失败，请重试");
                    }

                    @Override
                    public void onSuccess(Response<MajorSearchLevelResult> response) {
                        hideLoadingDialog();
                        levelResult = response.body();
                        String returnCode = levelResult.getReturnCode();

                        // With RETURN_OK and at least one item, both lists are rebuilt with the
                        // first item selected; with RETURN_OK and no items, only the panels switch
                        // and the old rows stay. RETURN_EMPTY shows the no-content panel, and any
                        // other code changes nothing beyond closing the dialog.
                        if (ApiConstants.RETURN_OK.equals(returnCode)){
                            llNoContent.setVisibility(View.GONE);
                            llSearchMajor.setVisibility(View.VISIBLE);
                            if (levelResult.getMajorItems() != null && levelResult.getMajorItems().size() > 0){
                                // new first-level rows: the first is selected again
                                selectedPosition = 0;
                                fillLevelData();
                                setupOneLevelList();
                                setupTwoLevelList();
                            }
                        }
                        if (ApiConstants.RETURN_EMPTY.equals(returnCode)){
                            llNoContent.setVisibility(View.VISIBLE);
                            llSearchMajor.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Creates a new adapter over twoLevelResults on each call; its click listener reads that same
     * list by position, so a tapped row's twoLevelId reaches MajorListActivity under the key
     * major_list.
     */
    private void setupTwoLevelList(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvTwoLevel.setLayoutManager(linearLayoutManager);
        twoLevelAdapter = new MajorSearchTwoAdapter(this, R.layout.item_major_search,
                twoLevelResults);
        rvTwoLevel.setAdapter(twoLevelAdapter);
        twoLevelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("major_list", twoLevelResults.get(position).getTwoLevelId());
                navigateTo(MajorListActivity.class, bundle);
            }
        });
    }

    /**
     * A fresh adapter over levelResults is created after each load; a row click moves the
     * selection and refreshes the second-level list without sending a request.
     */
    private void setupOneLevelList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvOneLevel.setLayoutManager(linearLayoutManager);
        oneLevelAdapter = new MajorSearchOneAdapter(this, R.layout.item_major_search, levelResults);
        rvOneLevel.setAdapter(oneLevelAdapter);
        oneLevelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                oneLevelAdapter.setSelectedPosition(position);
                // Both lists are refilled in place from the cached levelResult, so notifying the
                // existing twoLevelAdapter is enough and no adapter is recreated here.
                levelResults.clear();
                selectedPosition = position;
                fillLevelData();
                twoLevelAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Rebuilds levelResults with one wrapper per first-level item, then copies the name and id of
     * each child of the item at selectedPosition into twoLevelResults. For example, with three
     * items and selectedPosition 1 whose item has four children, levelResults gets 3 entries and
     * twoLevelResults gets those 4 children. twoLevelResults is cleared only inside the branch for
     * the selected index.
     */
    private void fillLevelData(){
        levelResults.clear();
        for (int i=0;i < levelResult.getMajorItems().size();i++){
            levelItem = new MajorSearchLevelResult();
            // Each wrapper carries the whole item list rather than item i alone, so the size of
            // levelResults is what follows the item count.
            levelItem.setMajorItems(levelResult.getMajorItems());
            levelResults.add(levelItem);
            if (i == selectedPosition){
                twoLevelResults.clear();
                // getChildren() is read without a null check, so the item at the selected index
                // needs a children list.
                for (int j=0;j < levelResult.getMajorItems().get(i).getChildren().size();j++){
                    MajorTwoLevelResult twoLevelResult = new MajorTwoLevelResult();

                    twoLevelResult.setTwoLevelData(levelResult.getMajorItems().get(i).getChildren().get(j).
                            getMajorName());
                    twoLevelResult.setTwoLevelId(levelResult.getMajorItems().get(i).getChildren().get(j).
                            getMajorId());
                    twoLevelResults.add(twoLevelResult);
                }
            }

        }
    }

    /**
     * A tap on clear_search reaches this method through the binding's debounced listener.
     */
    @OnClick(R.id.clear_search)
    public void onViewClicked() {

        // The field is cleared first, which already triggers onTextChanged and its reload.
        clearSearch.setVisibility(View.GONE);
        searchUniversity.setText("");
        searchKeyword = "";
    }
}
