/*
 * Holds one server response body together with the request url, a mark string and a flag telling
 * whether the body came from a cache. Accessors parse the body on demand. Some use org.json to
 * read one field or to re-serialize the object; others use fastjson to map it onto bean classes or
 * bean lists. Each call parses the stored text again, and no parsed value is kept between calls.
 * setResult has to run before the accessors, which otherwise work on a null body.
 */
package com.pelbevia.campusrun.request;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.pelbevia.campusrun.bean.BudgetInfo;
import com.pelbevia.campusrun.bean.CityInfo;
import com.pelbevia.campusrun.bean.CommentBean;
import com.pelbevia.campusrun.bean.HomeAdInfo;
import com.pelbevia.campusrun.bean.HomeInfo;
import com.pelbevia.campusrun.bean.IsUser;
import com.pelbevia.campusrun.bean.MessageBean;
import com.pelbevia.campusrun.bean.MyTaskBean;
import com.pelbevia.campusrun.bean.NowTimeInfo;
import com.pelbevia.campusrun.bean.PicnumInfo;
import com.pelbevia.campusrun.bean.ProvinceInfo;
import com.pelbevia.campusrun.bean.ResultStatus;
import com.pelbevia.campusrun.bean.SchoolInfo;
import com.pelbevia.campusrun.bean.SchoolLiomitInfo;
import com.pelbevia.campusrun.bean.TaskCollect;
import com.pelbevia.campusrun.bean.TaskInfoDetail;
import com.pelbevia.campusrun.bean.TaskTypeInfo;
import com.pelbevia.campusrun.bean.TeamInfo;
import com.pelbevia.campusrun.bean.UserDatum;
import com.pelbevia.campusrun.bean.UserOtherDatum;
import com.pelbevia.campusrun.bean.WithdrawInfo;
import com.pelbevia.campusrun.bean.WordsBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseInfo {

    private String TAG = "ResponseInfo";
    private String mark;
    private String url;
    private String result;
    /**
     * Starts as false, so a response is treated as fresh unless a caller marks it as served from
     * cache.
     */
    private boolean fromCache = false;

    public static final int RET_OK = 0;

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getResult() {
        return result;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    /**
     * A leading U+FEFF byte order mark is removed before storing, so every parser later sees the
     * JSON text from its first real character. Null is stored unchanged.
     */
    public void setResult(String result) {
        if (result != null && result.startsWith("\uFEFF")) {
            result = result.substring(1);
        }
        this.result = result;
    }

    /**
     * Gives -1 whenever the body is null, is not a JSON object, or lacks a "retcode" field,
     * because every exception is caught. org.json getInt also accepts a numeric string, so
     * "retcode":"0" yields 0.
     */
    public int getRetCode() {
        int retcode = -1;
        try {
            JSONObject mobj = new JSONObject(result);
            retcode = mobj.getInt("retcode");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retcode;
    }

    /**
     * Falls back to an empty string when the body cannot be parsed or has no "msg" field. Callers
     * therefore get "" rather than an exception.
     */
    public String getErrMsg() {
        String errMsg = "";
        try {
            JSONObject mobj = new JSONObject(result);
            errMsg = mobj.getString("msg");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return errMsg;
    }

    public int getPageNo() {

        return 1;
    }

    public int getPageCount() {

        return 2;
    }
    /**
     * 任务详情
     *
     */
    public TaskInfoDetail getTaskInfoDetail() {
        // fastjson maps the whole body onto TaskInfoDetail. A successful non-null parse returns
        // early and skips the final log line. A parse exception is caught and logged, so callers
        // get null instead of an exception.
        String jsonString = result;
        TaskInfoDetail taskInfoDetail = null;
        Log.i("jsonString","---->"+ jsonString);
        try {
            taskInfoDetail =  JSON.parseObject(jsonString,TaskInfoDetail.class);
            if (taskInfoDetail != null) {
                return taskInfoDetail;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.i("error","---->解析出错");
        }
        Log.i("TestDetail","---->"+ taskInfoDetail);

        return taskInfoDetail;

    }

    /**
     * 获取通用MSg
     *
     */
    public ResultStatus getStatus() {
        String jsonString = result;
        ResultStatus status = null;
        Log.i("jsonString","---->"+ jsonString);
        try {
            // status is assigned before the org.json step runs, so an object already built by
            // fastjson is still returned if that later step throws.
            status = JSON.parseObject(jsonString,ResultStatus.class);
            JSONObject jsonObject = new JSONObject(jsonString);

        } catch (Exception e) {
            e.printStackTrace();
            Log.i("error","---->解析出错");
        }

        return status;

    }

    /**
     * Returns the body re-serialized by org.json as compact text, without the original whitespace.
     * If the body is not a JSON object, it returns "".
     */
    public String getStatuspic() {
        String retcode = "";
        try {
            JSONObject mobj = new JSONObject(result);
            retcode = mobj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retcode;
    }

    /**
     * 是否是用户
     */
    public IsUser getIsUser(){
        // No try block here, so a fastjson parse error reaches the caller instead of producing
        // null.
        String jsonString= result;
        Log.i("IsUser+--JsonString",jsonString);

        IsUser isUser =JSON.parseObject(jsonString,IsUser.class);

        Log.i("IsUser>>>>>",isUser.toString());


        return isUser;

    };
    public UserDatum getUserDatum(){
        String jsonString= result;
        Log.i("UserDatum>-->jsonString","---->>>>>>>"+jsonString);


        UserDatum userDatum =JSON.parseObject(jsonString,UserDatum.class);

        // String.valueOf lets a null result be logged as the text "null".
        Log.i("UserDatum + >>>>>>>>",String.valueOf(userDatum));
        if(userDatum == null){
            userDatum= null;
        }
        return userDatum;

    };
    /**
     * 获取系统时间
     */
    public  String  getDateInfo(){
        String  retcode ="";
        try {
            JSONObject mobj = new JSONObject(result);
            retcode = mobj.getString("nowdate");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retcode;

    }
    /**
     * 我的-我的信息-任务信用分 跑跑牛币 总跑步任务数
     */
    public UserOtherDatum getUserOtherDatum(){
        String jsonString= result;
        UserOtherDatum userDatum=null;
        Log.i("UserOtherDatum>-->jsonString","---->>>>>>>"+jsonString);
        // The body is parsed with no exception handling, so malformed JSON surfaces to the caller.
        userDatum =JSON.parseObject(jsonString,UserOtherDatum.class);
        Log.i("UserDatum + >>>>>>>>",String.valueOf(userDatum));
        if(userDatum == null){
            userDatum= null;
        }
        return userDatum;
    }
    /**
     * 获取学校信息
     */
    public List<SchoolInfo> getSchoolInfo(){
        String jsonString= result;
        Log.i("SchoolInfo>-->JsonString","---->>>>>>>"+jsonString);
        List<SchoolInfo> schoolInfos = null;
        // parseArray expects the body to be a top-level JSON array of school objects.
        schoolInfos=JSON.parseArray(jsonString,SchoolInfo.class);
        Log.i("SchoolInfo>--","---->>>>>>>"+schoolInfos.toString());
        if(schoolInfos.size() >0 ){
        }
        return schoolInfos;
    }
    /**
     * 消息--帮我消息，任务消息，等级消息
     */
    public MessageBean getMessageBean(){
        String jsonString= result;
        Log.i("jsonString","---->>>>>>>"+jsonString);
        MessageBean messageBean =null;
        messageBean =JSON.parseObject(jsonString,MessageBean.class);
        // The bean is logged only when parsing produced one, so a null parse is returned without a
        // log entry.
        if(messageBean!= null) {
            Log.i("MessageBean", "M--->>>>>" + messageBean.toString());
        }
        return messageBean;

    }
    /***
     * 返回原始结果
     */
    public String getMsg() {
        String jsonString = result;
        Log.i("MSG+>>>>>JsonString", jsonString);
        return jsonString;
    }
    /**
     * 首页列表
     */
    public ArrayList<HomeInfo> getHomeInfos(){
        String jsonSting=result;
        Log.i("JsonString","---->>>>"+jsonSting);
        ArrayList<HomeInfo> homeInfos = null;
        // The cast to ArrayList relies on fastjson building the parsed list as an ArrayList.
        homeInfos = (ArrayList<HomeInfo>) JSON.parseArray(jsonSting, HomeInfo.class);
        if(homeInfos==null){
            homeInfos=null;
        }

        return homeInfos;
    }
    /**
     * 首页轮播
     *
     */
    public ArrayList<HomeAdInfo> getHomeAdInfos(){
        String jsonSting=result;
        Log.i("JsonString-->HomeAdInfo","---->>>>"+jsonSting);
        ArrayList<HomeAdInfo> homeAdInfos = null;
        homeAdInfos=(ArrayList<HomeAdInfo>) JSON.parseArray(jsonSting, HomeAdInfo.class);
        // The null check sits in the loop condition, so a null list skips logging and falls
        // through to the return. Each element is logged twice, once through String.valueOf and
        // once through toString.
        for (int i = 0; homeAdInfos != null && i <homeAdInfos.size();i++){
            Log.i("-->HomeAdInfo","---->>>>"+String.valueOf(homeAdInfos.get(i)));
            Log.i("-->HomeAdInfo","---->>>>"+(homeAdInfos.get(i).toString()));
        }
        if(homeAdInfos ==null){
            homeAdInfos =null;
        }
        return homeAdInfos;
    }
    /**
     * 提现列表--最小提现金额
     */
    public ArrayList<WithdrawInfo> getWithdrawInfo(){
        String jsonSting=result;
        Log.i("JsonString-->WithdrawInfo","---->>>>"+jsonSting);
        ArrayList<WithdrawInfo> withdrawInfos=null;
        withdrawInfos=(ArrayList<WithdrawInfo>) JSON.parseArray(jsonSting,WithdrawInfo.class);
        if(withdrawInfos ==null){
            withdrawInfos =null;
        }
        return withdrawInfos;
    }
    /**
     * 任务代跑预算及任务金额
     */
    public BudgetInfo getBudgetInfo(){
        String jsonSting=result;
        Log.i("JsonString--->BudgetInfo","--->>"+jsonSting);
        BudgetInfo budgetInfo=null;
        budgetInfo=JSON.parseObject(jsonSting,BudgetInfo.class);
        if(budgetInfo ==null){
            budgetInfo =null;
        }
        return budgetInfo;
    }

    /**
     * 预估跑跑币
     */
    public ArrayList<WordsBean> getWordsInfo(){
        String jsonSing = result;
        ArrayList<WordsBean> Wordsinfo = null;
        Wordsinfo = (ArrayList<WordsBean>) JSON.parseArray(jsonSing, WordsBean.class);
        if (Wordsinfo == null) {
            Wordsinfo = null;
        }
        return Wordsinfo;
    }

    /**
     * 评论列表
     *
     */
    public ArrayList<CommentBean> getCommentInfoLst(){
        String jsonString= result;
        // The result is a list of comment beans parsed from a top-level JSON array, cast to
        // ArrayList like the other list accessors.
        ArrayList<CommentBean> commentInfo =(ArrayList<CommentBean>) JSON.parseArray(jsonString,CommentBean.class) ;
        if(commentInfo ==null){
            commentInfo =null;
        }
        return commentInfo;
    }
    /**
     * 我的任务--》已抢
     *
     */
    public ArrayList<MyTaskBean> getMyTaskInfoLst(){
        String jsonString= result;
        ArrayList<MyTaskBean> mytaskinfo =(ArrayList<MyTaskBean>) JSON.parseArray(jsonString,MyTaskBean.class) ;
        if(mytaskinfo ==null){
            mytaskinfo =null;
        }
        return mytaskinfo;
    }
    /**
     * 我的任务-->收藏
     */
    public ArrayList<TaskCollect> getMyTaskInfoCollectLst(){
        String jsonString= result;
        // Parses the collected-task list the same way as the grabbed-task list above, only onto
        // TaskCollect.
        ArrayList<TaskCollect> mytaskinfos =(ArrayList<TaskCollect>) JSON.parseArray(jsonString,TaskCollect.class) ;
        if(mytaskinfos ==null){
            mytaskinfos =null;
        }
        return mytaskinfos;
    }
    /**
     * 提交评论
     */
    public String getCommentInfo(){
        // Reads the "result" field as a string and returns "" on any failure, because the catch
        // covers every Exception type.
        String retcode = "";
        try {
            JSONObject mobj = new JSONObject(result);
            retcode = mobj.getString("result");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retcode;
    }
    /**
     * 提交请假
     */
    public String getsumitLeaveInfo(){
        // Reads the same "result" field, but only JSONException is caught here. A malformed body
        // or a missing field gives "".
        String retcode = "";
        try {
            JSONObject mobj = new JSONObject(result);
            retcode = mobj.getString("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return retcode;
    }
    /**
     * 等级或设置
     */
    public String  getLevenInfo() {


        // The whole body is re-serialized instead of reading one field, so callers receive the
        // full object as compact JSON text.
        String recode = "";
        try {
            JSONObject mobj = new JSONObject(result);
            recode = mobj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return recode;
    }
    /**
     * 修改昵称头像
     */
    public String  getPasswordInfo(){
        String recode="";
        try {
            JSONObject mobj = new JSONObject(result);
            recode = mobj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return recode;
    }
    /**
     * 获取省
     */
    public ArrayList<ProvinceInfo>getProvinceInfo(){
        String jsonString= result;
        Log.i("JsonString--->ProvinceInfo","--->>"+jsonString);
        ArrayList<ProvinceInfo> provinceInfos=null;
        provinceInfos=(ArrayList<ProvinceInfo>)JSON.parseArray(jsonString,ProvinceInfo.class);
        // An empty list is turned into null, so callers see null both when no provinces come back
        // and when parsing yields none. For example, a body of "[]" returns null.
        if(provinceInfos != null && provinceInfos.size()>0){

        }else{
            provinceInfos=null;
        }
        return  provinceInfos;
    }
    /**
     * 获取城市
     */
    public ArrayList<CityInfo> getCityInfo(){
        String jsonString= result;
        Log.i("JsonString--->CityInfo","--->>"+jsonString);
        ArrayList<CityInfo> cityInfos=null;
        cityInfos=(ArrayList<CityInfo>)JSON.parseArray(jsonString,CityInfo.class);
        // As with provinces, a parsed empty list becomes null. A non-empty list is returned
        // unchanged.
        if(cityInfos.size()>0){

        }else {
            cityInfos=null;
        }
        return  cityInfos;
    }
    /**
     * 获取用户发布可发跑铺任务量
     */
    public PicnumInfo getPicnumInfo(){
        String jsonString= result;
        Log.i("JsonString--->PicnumInfo","--->>"+jsonString);
        PicnumInfo picnumInfo=null;
        // The bean's toString is logged right after parsing.
        picnumInfo=JSON.parseObject(jsonString,PicnumInfo.class);
        Log.i("PicnumInfo--->","--->>"+picnumInfo.toString());
        return  picnumInfo;
    }
    /**
     * 学校出发的配置、
     */
    public SchoolLiomitInfo getSchoolLiomitInfo(){
        String jsonsString=result;
        SchoolLiomitInfo schoolLiomitInfo=null;
        // The body is mapped straight onto SchoolLiomitInfo with no logging or exception handling.
        schoolLiomitInfo= JSON.parseObject(jsonsString,SchoolLiomitInfo.class);
        return schoolLiomitInfo;

    }
    /**
     * 任务类型
     */
    public List<TaskTypeInfo>  getTaskTypeInfo(){
        String jsonString= result;
        Log.i("JsonString--->TaskSearchInfo","--->>"+jsonString);
        List<TaskTypeInfo> typeInfos=null;
        // Unlike provinces and cities, an empty list is returned as is rather than replaced with
        // null.
        typeInfos= JSON.parseArray(jsonString,TaskTypeInfo.class);
        Log.i("typeInfos","--->>"+typeInfos.toString());


        if(typeInfos.size()>0){

        }else{

        }
        return typeInfos;

    }

    /**
     * 任务级别
     */
    public List<TeamInfo>  getTeamInfo(){
        String jsonString= result;
        Log.i("JsonString--->TeamInfo","--->>"+jsonString);
        List<TeamInfo> teamInfos=null;
        // The parsed list is returned whether it is empty or not.
        teamInfos=JSON.parseArray(jsonString,TeamInfo.class);
        Log.i("TeamInfo","--->>"+teamInfos.toString());
        if(teamInfos.size()>0){

        }else{
        }
        return teamInfos;
    }

    /**
     * 删除图片
     */
    public String  getDelImgPic() {
        // Re-serializes the whole body, which falls back to "" when it is not a JSON object.
        String recode = "";
        try {
            JSONObject mobj = new JSONObject(result);
            recode = mobj.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return recode;

    }

    /**
     * 获取用户消息
     */
    public String  getUserNotice() {
        String recode = "";
        try {
            JSONObject mobj = new JSONObject(result);
            // Reads the "notice" field as a string, with "" as the result for a malformed body or
            // a missing field.
            recode = mobj.getString("notice");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return recode;
    }
    /**
     * 获取用户反馈信息
     */
    public String getUserFankInfo(){
        String recode = "";
        try {
            JSONObject mobj = new JSONObject(result);
            // Uses the same "result" field as the comment and leave accessors, returning "" when
            // it is absent.
            recode = mobj.getString("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return recode;
    }
    /**
     * 关于我们
     */
    public String  getUserAoubt() {
        // Re-serializes the full body rather than picking out a single field.
        String recode = "";
        try {
            JSONObject mobj = new JSONObject(result);
            recode = mobj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return recode;
    }
    /**
     * 版本信息
     */
    public String  getVersionBean() {
        // Re-serializes the body and returns "" when org.json rejects it.
        String recode = "";
        try {
            JSONObject mobj = new JSONObject(result);
            recode = mobj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return recode;
    }
    /***
     * 获取当前时间
     */
    public NowTimeInfo  getNowTimeInfo(){
        String jsonString= result;
        NowTimeInfo nowTimeInfo=null;
        // Maps the body onto NowTimeInfo. Compare getDateInfo, which reads only the "nowdate"
        // string.
        nowTimeInfo =JSON.parseObject(jsonString,NowTimeInfo.class);
        return  nowTimeInfo;
    }
    /**
     * 获取跑跑币
     */
    public String getPaoPaobi() {
        String recode = "";
        try {
            JSONObject mobj = new JSONObject(result);
            // The field key is "paoapobi" exactly as written, so a body that spells it differently
            // yields "".
            recode = mobj.getString("paoapobi");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return recode;
    }
    /**
     * 获取最少泡泡币
     */
    public String getmaxPaopao() {
        String recode = "";
        try {
            JSONObject mobj = new JSONObject(result);
            // Reads the "zuishaoPaopaobi" field as a string, falling back to "" when it is
            // missing.
            recode = mobj.getString("zuishaoPaopaobi");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return recode;
    }
    /**
     * 获取提现状态
     */
    public String getTixian() {
        String recode = "";
        try {
            JSONObject mobj = new JSONObject(result);
            // Returns the whole body re-serialized, leaving callers to read the withdrawal status
            // fields themselves.
            recode = mobj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return recode;
    }

}
