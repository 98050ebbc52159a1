/*
 * Writes a label string, directly followed by the captured integral value, into the timeline
 * activity's title text. It reaches the activity through the response handler's field.
 */
package com.dorrodor.chudian.module.personal;

class TimelineIntegralRunnable implements Runnable {

    private final TimelineResponseHandler handler;
    private final int integral;

    TimelineIntegralRunnable(TimelineResponseHandler handler, int integral) {
        this.handler = handler;
        this.integral = integral;
    }

    @Override
    public void run() {
        handler.activity.titleText.setText(handler.activity.getString(2131296696) + this.integral);
    }

}
