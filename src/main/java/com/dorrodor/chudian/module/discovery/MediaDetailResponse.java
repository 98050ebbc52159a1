/*
 * Handles one page of the media detail feed. Its data is a JSON array whose first object carries
 * praise users under "praise" and comments under "commentPra". Praises are read only on page 1,
 * where a non-empty list replaces the activity's praises and redraws the praise row. Comments
 * replace the adapter's contents on page 1 and are appended on later pages. A non-ok result takes
 * the failure path, which steps the page counter back, and the load-more footer is hidden in every
 * path.
 */
package com.dorrodor.chudian.module.discovery;

import android.view.View;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.http.HttpParser;
import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.http.Result;
import com.dorrodor.chudian.model.bean.Comment;
import com.dorrodor.chudian.model.bean.Praise;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class MediaDetailResponse implements OnResponse {
    final MediaDetailActivity activity;
    MediaDetailResponse(MediaDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode) {
        activity.showToast(activity.getString(R.string.server_error));
        if(activity.page>1) activity.page -= activity.pageSize;
        activity.loadMoreView.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(int statusCode, Result result) {
        if(result.isOk()){
            activity.commentTotal = result.getTotalSize();
            String resultStr = result.getData();
            try {
                // Any JSON or parse error below is caught and printed, and the finally block still
                // hides the footer.
                JSONObject  jObj = new JSONArray(resultStr).getJSONObject(0);

                if(jObj.has("praise")){
                    if(activity.page==1){
                        List<Praise> praiseList = HttpParser.getInstance().parseArray(jObj.getString("praise"), Praise.class);
                        if(praiseList!=null&&praiseList.size()>0){
                            activity.praises.clear();
                            activity.praises.addAll(praiseList);
                            MediaDetailActivity.addPraise(activity, null);
                        }
                    }

                }
                if(jObj.getString("commentPra")!=null){
                    List<Comment> commentList = HttpParser.getInstance().parseArray(jObj.getString("commentPra"), Comment.class);
                    if(commentList!=null&&commentList.size()>0){
                        // An empty comment page leaves the existing comments in place, even on
                        // page 1.
                        if(activity.page==1) activity.commentAdapter.clear();
                        activity.commentAdapter.addAll(commentList);
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            } finally{
                activity.loadMoreView.setVisibility(View.GONE);
            }

        } else {
            onFailure(statusCode);
        }
    }
}
