/*
 * Creates three a1.e_2 objects once when the class loads, each from a fixed int key and a content
 * value taken from CandidateDecision or MilestoneKind.
 */
package app.tasks;

public abstract class SecondaryComposables {
    public static final a1.e_2 firstLambda = new a1.e_2(2101856436, CandidateDecision.content, false);
    public static final a1.e_2 secondLambda;
    public static final a1.e_2 thirdLambda;

    static {
        a1.e_2 second = new a1.e_2(275661530, MilestoneKind.secondPanelContent, false);
        secondLambda = second;
        thirdLambda = new a1.e_2(728749862, MilestoneKind.thirdPanelContent, false);
    }
}
