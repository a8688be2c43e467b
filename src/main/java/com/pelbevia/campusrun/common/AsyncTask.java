package com.pelbevia.campusrun.common;

/**
 * 网络请求使用的异步任务
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
