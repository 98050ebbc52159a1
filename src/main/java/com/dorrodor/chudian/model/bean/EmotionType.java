package com.dorrodor.chudian.model.bean;

/**
 * An event sent to lovetree/addLove as loveEvent; the numbers are those TimelineAdapter shows (3: set an alarm for someone).
 */
public enum EmotionType {
    USE_ALARM_RING(3);

    private int type;

    EmotionType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
