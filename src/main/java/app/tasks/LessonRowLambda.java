/*
 * Captures seven value and change-callback pairs (two ints, two strings and three booleans) and
 * replays them into ParcelReader.PracticeOptionsSection each time invoke runs with a composer. The
 * class holds no logic of its own; it keeps the arguments fixed between calls so the same section
 * can be produced again.
 */
package app.tasks;

import app.settings.ParcelReader;

public final class LessonRowLambda implements te.e_2 {
    public final int firstNumber;
    public final te.c_2 onFirstNumberChange;
    public final int secondNumber;
    public final te.c_2 onSecondNumberChange;
    public final String firstText;
    public final te.c_2 onFirstTextChange;
    public final String secondText;
    public final te.c_2 onSecondTextChange;
    public final boolean firstFlag;
    public final te.c_2 onFirstFlagChange;
    public final boolean secondFlag;
    public final te.c_2 onSecondFlagChange;
    public final boolean thirdFlag;
    public final te.c_2 onThirdFlagChange;

    public LessonRowLambda(int firstNumber, te.c_2 onFirstNumberChange, int secondNumber, te.c_2 onSecondNumberChange, String firstText, te.c_2 onFirstTextChange, String secondText, te.c_2 onSecondTextChange, boolean firstFlag, te.c_2 onFirstFlagChange, boolean secondFlag, te.c_2 onSecondFlagChange, boolean thirdFlag, te.c_2 onThirdFlagChange, int changed) {
        this.firstNumber = firstNumber;
        this.onFirstNumberChange = onFirstNumberChange;
        this.secondNumber = secondNumber;
        this.onSecondNumberChange = onSecondNumberChange;
        this.firstText = firstText;
        this.onFirstTextChange = onFirstTextChange;
        this.secondText = secondText;
        this.onSecondTextChange = onSecondTextChange;
        this.firstFlag = firstFlag;
        this.onFirstFlagChange = onFirstFlagChange;
        this.secondFlag = secondFlag;
        this.onSecondFlagChange = onSecondFlagChange;
        this.thirdFlag = thirdFlag;
        this.onThirdFlagChange = onThirdFlagChange;
    }

    /**
     * Casts the first argument to s0.o_2 and unboxes the second, which throws ClassCastException
     * if it is not an Integer, though its value is not used. The fields go out in constructor
     * order, so reordering either list would pair a value with the wrong callback.
     */
    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        s0.o_2 composer = (s0.o_2) composerArg;
        ((Integer) flagsArg).intValue();
        ParcelReader.PracticeOptionsSection(this.firstNumber, this.onFirstNumberChange, this.secondNumber, this.onSecondNumberChange, this.firstText, this.onFirstTextChange, this.secondText, this.onSecondTextChange, this.firstFlag, this.onFirstFlagChange, this.secondFlag, this.onSecondFlagChange, this.thirdFlag, this.onThirdFlagChange, composer, s0.d_2.b0(1));
        return ge.p_2.a;
    }
}
