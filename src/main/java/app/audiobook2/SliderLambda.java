/*
 * Compose content lambda that captures a slider's value, maximum, change callback and enabled
 * flag, and renders AudiobookComposables.Slider with them when invoked.
 */
package app.audiobook2;

import functions.BinaryFunction;
import functions.ValueCallback;

import runtime.ComposeContext;
import runtime.ComposeContextHolder;

import lang.UnitValue;

import ui.AudiobookComposables;

public final class SliderLambda implements BinaryFunction {
    public final float value;
    public final float maxValue;
    public final ValueCallback onValueChange;
    public final boolean enabled;
    public final int changed;

    public SliderLambda(float value, float maxValue, ValueCallback onValueChange, boolean enabled, int changed) {
        this.value = value;
        this.maxValue = maxValue;
        this.onValueChange = onValueChange;
        this.enabled = enabled;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposeContext composer = (ComposeContext) obj;
        ((Integer) obj2).intValue();
        // The lowest bit of the captured changed mask is set before adjustment. The Integer
        // argument is unboxed only as a type check and its value is discarded.
        int changedFlags = ComposeContextHolder.adjustChangedFlags(this.changed | 1);
        AudiobookComposables.Slider(this.value, this.maxValue, this.onValueChange, this.enabled, composer, changedFlags);
        return UnitValue.INSTANCE;
    }
}
