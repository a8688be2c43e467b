/*
 * Builds a task search form and turns the user's choices into a query string that it hands to
 * SearchResultActivity. On creation it records the login state and user id, inflates the layout,
 * and POSTs for the task type list. resType then inflates one colored, toggleable tag per type and
 * splits the tags across two rows. Taps on the state row, school row, search button and back arrow
 * all go through onClick, and the school row opens a picker chosen by login state.
 * onActivityResult stores the picked school or schools, and the search branch reads taskTypemap,
 * taskState, sc and scList to build the string.
 */
package com.pelbevia.campusrun.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelbevia.campusrun.R;
import com.pelbevia.campusrun.adapter.AssociatedCampusAdapter;
import com.pelbevia.campusrun.bean.SchoolInfo;
import com.pelbevia.campusrun.bean.TaskTypeInfo;
import com.pelbevia.campusrun.common.AppData;
import com.pelbevia.campusrun.request.IResponse;
import com.pelbevia.campusrun.request.RequestInfo;
import com.pelbevia.campusrun.request.RequestManager;
import com.pelbevia.campusrun.request.ResponseInfo;
import com.pelbevia.campusrun.util.MyApplication;
import com.pelbevia.campusrun.view.InnerListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/*任务搜索的界面*/
public class TaskSearchActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_TaskTitle;
    private LinearLayout ll_TaskType1,ll_TaskType2;
    private RelativeLayout rl_State,rl_School;
    private TextView tv_State,tv_School;
    private InnerListView lv_School;
    private Button btn_Search;
    private ImageView iv_back;
    private ScrollView scrollView;

    /**
     * Labels for the state dialog; a label's index i becomes the state code "0" + (i + 2).
     */
    private String[] TaskState = new String[]{"进行中","已中止","已关闭"};
    //已选中的任务类型Id
    private HashMap<String,String> taskTypemap = new HashMap<>();
    /**
     * Read once in onCreate and never refreshed, so it decides both which school picker opens and
     * whether sc or scList feeds the search.
     */
    private boolean isLogin;
    private String paopaoId;
    /**
     * Single school set from a result carrying code 1002; used in the search only when not logged
     * in.
     */
    private SchoolInfo sc;

    /**
     * Defaults to "02", the code for index 0, which is also the item the dialog shows as
     * preselected.
     */
    private String taskState = "02";
    /**
     * School list set from a result carrying code 1001; used in the search only when logged in.
     */
    private ArrayList<SchoolInfo> scList = new ArrayList<>();
    private AssociatedCampusAdapter adapter;

    /**
     * Shared by every branch that starts another activity; each branch overwrites it before use.
     */
    private Intent intent;
    private LayoutInflater inflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with the application object before any view work.
        MyApplication.getInstance().addActivity(this);
        isLogin = AppData.isLogin();
        paopaoId = AppData.paopaoId();
        // The content view must be set before findViewById, or every lookup below would return
        // null.
        loadViewLayout();
        findViewById();
        processType();
        // Listeners are attached only after the views have been looked up.
        setListener();
    }

    @Override
    protected void loadViewLayout() {setContentView(R.layout.activity_tasksearch);}

    @Override
    protected void findViewById() {
        et_TaskTitle = (EditText) findViewById(R.id.tasksearch_tasktitle_et);
        ll_TaskType1 = (LinearLayout) findViewById(R.id.tasksearch_scroll1);
        ll_TaskType2 = (LinearLayout) findViewById(R.id.tasksearch_scroll2);
        rl_State = (RelativeLayout) findViewById(R.id.tasksearch_taskstate);
        tv_State = (TextView) findViewById(R.id.tasksearch_state_tv);
        rl_School = (RelativeLayout) findViewById(R.id.tasksearch_taskschool);
        lv_School = (InnerListView) findViewById(R.id.tasksearch_lv);
        tv_School = (TextView) findViewById(R.id.tasksearch_sctv);
        btn_Search = (Button) findViewById(R.id.tasksearch_search_btn);
        iv_back = (ImageView) findViewById(R.id.tasksearch_back_btn);
        scrollView = (ScrollView) findViewById(R.id.tasksearch_scrollview);
    }

    private void processType() {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.method = "POST";
        requestInfo.url = "http://api.campus.example:8080/scrun/task/getTypes?";
        // Sends an empty body; useCache is true here, so repeated visits may be served cached type
        // data, and the reply is handled by resType.
        requestInfo.json = "";
        requestInfo.useCache = true;
        requestInfo.showDialog = true;
        RequestManager.newInstance().requestData(this,requestInfo,resType);
    }

    private void setListener() {
        rl_State.setOnClickListener(this);

        rl_School.setOnClickListener(this);

        btn_Search.setOnClickListener(this);

        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //返回键
            case R.id.tasksearch_back_btn:
                finish();
                break;
            //选择任务状态
            case R.id.tasksearch_taskstate:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("选择任务状态");
                builder.setSingleChoiceItems(TaskState, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Maps the chosen index to a state code, e.g. index 1 ("已中止") gives "0" +
                        // 3 = "03" and index 2 gives "04".
                        taskState = "0"+(whichButton+2);
                        tv_State.setText(TaskState[whichButton]);
                        dialog.dismiss();
                    }
                });
                builder.show();
                break;
            //选择学校
            case R.id.tasksearch_taskschool:
                // Logged-in users go to a picker that receives their id (request code 0); other
                // users go to one tagged with this class name (request code 1).
                if(isLogin){
                    intent = new Intent(this, IsUserscActivitiy.class);
                    intent.putExtra("PaoPaoId",paopaoId);
                    startActivityForResult(intent, 0);
                }else if(!isLogin){
                    intent = new Intent(this, NoUserscActivity.class);
                    intent.putExtra("tag", "TaskSearchActivity");
                    startActivityForResult(intent, 1);
                }
                break;
            //点击搜索，将得到的URL传给搜索界面
            case R.id.tasksearch_search_btn:
                // Every parameter is appended with a leading "&" and is always present, even when
                // empty, so the result begins with "&" and carries biaoti, leixingId,
                // renwuzhuangtai and xiaoquId in that order.
                String searchUrl = "";
                //拼接URL
                String typeTitle = et_TaskTitle.getText().toString();
                if(!TextUtils.isEmpty(typeTitle)){
                    // Uri.encode escapes spaces, Chinese characters and reserved characters so the
                    // title cannot break the query string.
                    searchUrl = searchUrl.concat("&biaoti="+Uri.encode(typeTitle));
                }else{
                    searchUrl = searchUrl.concat("&biaoti=");
                }
                if(taskTypemap.size() > 0){
                    String taskStr = "&leixingId=";
                    // Joins the selected type ids with commas, e.g. ids 5 and 7 give
                    // "&leixingId=5,7,". The order follows HashMap iteration, not tap order.
                    for (Map.Entry<String, String> entry: taskTypemap.entrySet()) {
                        taskStr = taskStr.concat(entry.getValue()+",");
                    }
                    // Drops the trailing comma left by the loop; the map is non-empty here, so at
                    // least one id and its comma were appended.
                    searchUrl = searchUrl.concat(taskStr.substring(0,taskStr.length()-1));
                }else{
                    searchUrl = searchUrl.concat("&leixingId=");
                }
                // taskState starts as "02" and is only set from the dialog, so in practice the
                // empty branch is not reached.
                if(taskState != null){
                    searchUrl = searchUrl.concat("&renwuzhuangtai="+taskState);
                }else{
                    searchUrl = searchUrl.concat("&renwuzhuangtai=");
                }
                if(!isLogin){
                    if(sc != null){
                        searchUrl = searchUrl.concat("&xiaoquId="+sc.xiaoquId);
                    }else{
                        searchUrl = searchUrl.concat("&xiaoquId=");
                    }
                }else if(isLogin){
                    if(scList.size()>0){
                        String schoolStr = "&xiaoquId=";
                        // Joins every picked campus id with commas, in list order; the substring
                        // below removes the last comma.
                        for (int i = 0; i<scList.size();i++){
                            schoolStr = schoolStr.concat(scList.get(i).xiaoquId+",");
                        }
                        searchUrl = searchUrl.concat(schoolStr.substring(0,schoolStr.length()-1));
                    }else{
                        searchUrl = searchUrl.concat("&xiaoquId=");
                    }
                }
                Log.i(">>$$$$$$$$",searchUrl);
                intent = new Intent(this, SearchResultActivity.class);
                // Only the parameter string is passed on; SearchResultActivity is expected to
                // combine it with its own base URL.
                intent.putExtra("searchUrl",searchUrl);
                startActivity(intent);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned bundle names differ by result code: 1002 carries one SchoolInfo under
        // "SchoolBundle", while 1001 carries a list under "BundleSchool". Both store it under the
        // key "School".
        if(resultCode == 1002){
            sc = (SchoolInfo) data.getBundleExtra("SchoolBundle").get("School");
            if(sc !=null){
                // A single school is shown as text, and the list view is hidden.
                tv_School.setVisibility(View.VISIBLE);
                lv_School.setVisibility(View.GONE);
                tv_School.setText(sc.xiaoquName);
            }
        }else if(resultCode == 1001){
            scList = (ArrayList<SchoolInfo>) data.getBundleExtra("BundleSchool").get("School");
            if(scList.size()>0){
                lv_School.setVisibility(View.VISIBLE);
                tv_School.setVisibility(View.GONE);
                lv_School.setParentScrollView(scrollView);
                lv_School.setMaxHeight(-1);
                // A new adapter is built on each result, so the list always shows the latest
                // selection instead of adding to the earlier one.
                adapter  = new AssociatedCampusAdapter(this, scList);
                lv_School.setAdapter(adapter);
            }else{
                // INVISIBLE rather than GONE keeps the list's space in the layout when an empty
                // list comes back.
                lv_School.setVisibility(View.INVISIBLE);
            }
        }

    }

    private IResponse resType = new IResponse() {
        @Override
        public void handleMessage(ResponseInfo responseInfo) {
            ArrayList<TaskTypeInfo> typeInfos = (ArrayList<TaskTypeInfo>) responseInfo.getTaskTypeInfo();
            // An empty type list leaves both tag rows empty.
            if(typeInfos.size()>0){
                int num;
                // num is the ceiling of half the count, so the first row gets the extra tag, e.g.
                // 5 types gives num = 3: indices 0–2 go to row one and 3–4 to row two.
                if(typeInfos.size()%2 == 0){
                    num = typeInfos.size()/2;
                }else{
                    num = typeInfos.size()/2 + 1;
                }
                for (int i = 0; i < typeInfos.size(); i++) {
                    //点击一次后标志标签颜色的变化
                    final boolean [] isDr = {true};
                    final int j = i;
                    final String taskTypeId = typeInfos.get(i).renwuLeixingId;
                    String taskType = typeInfos.get(i).renwuLeixingNm;
                    // Color.parseColor needs the leading "#" and throws IllegalArgumentException
                    // on a malformed value.
                    final String taskTypeColor = "#"+typeInfos.get(i).dianjiQianYanse;
                    final String taskTypeColorLater = "#"+typeInfos.get(i).dianjiHouYanse;
                    final View typeView = LayoutInflater.from(TaskSearchActivity.this).inflate(R.layout.item_tasktype,null);
                    final TextView type = (TextView) typeView.findViewById(R.id.tasktype2);
                    type.setText(taskType);
                    // mutate() gives this tag its own drawable state, so recoloring it does not
                    // recolor other views built from R.drawable.round.
                    GradientDrawable drawable = (GradientDrawable)getResources().getDrawable(R.drawable.round).mutate();
                    drawable.setColor(Color.parseColor(taskTypeColorLater));//int color 为传入的颜色
                    int sdk = Build.VERSION.SDK_INT;
                    // setBackground exists only from API 16, so older devices use
                    // setBackgroundDrawable.
                    if(sdk < 16){
                        type.setBackgroundDrawable(drawable);
                    }else{
                        type.setBackground(drawable);
                    }
                    type.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Selecting paints the tag in dianjiQianYanse and records its id.
                            // Deselecting restores the other color and removes the entry.
                            if(isDr[0]){
                                GradientDrawable drawable = (GradientDrawable)getResources().getDrawable(R.drawable.round).mutate();
                                drawable.setColor(Color.parseColor(taskTypeColor));//int color 为传入的颜色
                                int sdk = Build.VERSION.SDK_INT;
                                if(sdk < 16){
                                    type.setBackgroundDrawable(drawable);
                                }else{
                                    type.setBackground(drawable);
                                }
                                isDr[0] = false;
                                // The key "type" + index is unique per tag, so a second tap
                                // removes exactly the entry the first tap added.
                                taskTypemap.put("type"+j, taskTypeId+"");
                            }else{
                                GradientDrawable drawable = (GradientDrawable)getResources().getDrawable(R.drawable.round).mutate();
                                drawable.setColor(Color.parseColor(taskTypeColorLater));//int color 为传入的颜色
                                int sdk = Build.VERSION.SDK_INT;
                                if(sdk < 16){
                                    type.setBackgroundDrawable(drawable);
                                }else{
                                    type.setBackground(drawable);
                                }
                                isDr[0] = true;
                                taskTypemap.remove("type"+j);
                            }
                        }
                    });
                    if( i < num){
                        ll_TaskType1.addView(typeView);
                    }else if(i >= num){
                        ll_TaskType2.addView(typeView);
                    }
                }
            }
        }

        @Override
        public void handleException() {

        }
    };
}
