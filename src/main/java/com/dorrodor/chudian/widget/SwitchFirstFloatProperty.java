/*
 * Exposes SwitchView's first value as an animatable float property, reading via getFirstValue and
 * writing each frame via setFirstValue on the object passed in.
 */
package com.dorrodor.chudian.widget;

import com.nineoldandroids.util.Property;

class SwitchFirstFloatProperty extends Property<SwitchView, Float> {
    final SwitchView switchView;

    SwitchFirstFloatProperty(SwitchView switchView, Class type, String name) {
        super(type, name);
        this.switchView = switchView;
    }

    @Override
    public Float get(SwitchView object) {
        return object.getFirstValue();
    }

    @Override
    public void set(SwitchView object, Float value) {
        object.setFirstValue(value);
    }
}
