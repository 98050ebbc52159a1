/*
 * Response for the request started through orderVideo. Both outcomes dismiss the adapter's loading
 * dialog. On an ok result the wrapper's status becomes 1 and the button is updated from it;
 * otherwise the server's message or a generic error is toasted.
 */
package com.dorrodor.chudian.adapter;

import android.widget.Toast;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.http.Result;
import com.dorrodor.chudian.model.bean.RingWapper;
import com.dorrodor.chudian.utils.DialogUtil;

class MediaStatusResponse implements OnResponse {

    final OtherMediaAdapter adapter;
    final RingWapper wrapper;
    final OtherMediaAdapter.ViewHolder holder;

    MediaStatusResponse(OtherMediaAdapter adapter, RingWapper wrapper, OtherMediaAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.wrapper = wrapper;
        this.holder = holder;
    }

    @Override
    public void onFailure(int errorCode) {
        Toast.makeText(adapter.getContext(), adapter.getContext().getString(R.string.toast_request_error), Toast.LENGTH_SHORT).show();
        DialogUtil.dismissDialog(adapter.loadingDialog);
    }

    @Override
    public void onSuccess(int errorCode, Result result) {
        if (result.isOk()) {
            // With status 1 the button ends up disabled and shows text_media_uploaded, so this row
            // cannot send the order again.
            wrapper.setStatus(1);
            holder.actionButton.setEnabled(wrapper.getStatus() != 1);
            holder.actionButton.setText(wrapper.getStatus() == 1 ? adapter.getContext().getString(R.string.text_media_uploaded) : adapter.getContext().getString(R.string.text_media_upload));
            Toast.makeText(adapter.getContext(), adapter.getContext().getString(R.string.toast_request_success), Toast.LENGTH_SHORT).show();
        } else {
            // A non-ok result shows the server's message text as it is and leaves the status and
            // the button unchanged.
            Toast.makeText(adapter.getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
        }
        // This runs after either branch, so the loading dialog does not stay open after a
        // response.
        DialogUtil.dismissDialog(adapter.loadingDialog);
    }

}
