/*
 * Exposes SwitchView's third value as an animatable float property, reading via getThirdValue and
 * writing each frame via setThirdValue on the object passed in.
 */
package com.dorrodor.chudian.widget;

import com.nineoldandroids.util.Property;

class SwitchThirdFloatProperty extends Property<SwitchView, Float> {
    final SwitchView switchView;

    SwitchThirdFloatProperty(SwitchView switchView, Class type, String name) {
        super(type, name);
        this.switchView = switchView;
    }

    @Override
    public Float get(SwitchView object) {
        return object.getThirdValue();
    }

    @Override
    public void set(SwitchView object, Float value) {
        object.setThirdValue(value);
    }
}
