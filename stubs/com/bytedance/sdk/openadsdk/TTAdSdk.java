// Stand-in for the ad SDK, not served: its manager, and what
// the next load answers. By default every load serves plain ads; only a test's own call changes the
// next answer, and each load takes it back to the default.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    public enum Answer { AD, ERROR, TIMEOUT, NONE }

    private static final TTAdManager manager = new TTAdManager();
    static Answer nextAnswer = Answer.AD;
    static int nextAdCount = -1;
    static int nextImageMode = 3;
    static int nextInteractionType = 4;

    public static TTAdManager getAdManager() {
        return manager;
    }

    /** What the next splash or feed load answers. */
    public static void setNextAnswer(Answer answer) {
        nextAnswer = answer;
    }

    /** The ads the next feed load serves: how many (0 for none), their image mode and interaction type. */
    public static void setNextFeedAds(int count, int imageMode, int interactionType) {
        nextAdCount = count;
        nextImageMode = imageMode;
        nextInteractionType = interactionType;
    }

    static Answer takeAnswer() {
        Answer answer = nextAnswer;
        nextAnswer = Answer.AD;
        return answer;
    }
}
