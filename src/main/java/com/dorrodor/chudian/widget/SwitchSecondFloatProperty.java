/*
 * Exposes SwitchView's second value as an animatable float property, reading via getSecondValue
 * and writing each frame via setSecondValue on the object passed in.
 */
package com.dorrodor.chudian.widget;

import com.nineoldandroids.util.Property;

class SwitchSecondFloatProperty extends Property<SwitchView, Float> {
    final SwitchView switchView;

    SwitchSecondFloatProperty(SwitchView switchView, Class type, String name) {
        super(type, name);
        this.switchView = switchView;
    }

    @Override
    public Float get(SwitchView object) {
        return object.getSecondValue();
    }

    @Override
    public void set(SwitchView object, Float value) {
        object.setSecondValue(value);
    }
}
