/*
 * Continuation that resumes a suspended SetupBannerListener.fetchTopics call: invokeSuspend stores
 * the resumed value, sets the sign bit of state and calls fetchTopics again with the same client
 * and with itself.
 */
package app.topics;

import app.completion.Completion;
import app.coroutine.CoroutineContinuation;

public final class TopicsContinuation extends CoroutineContinuation {

    public SetupBannerListener cachedClient;

    public Object result;

    public int state;

    public final SetupBannerListener client;

    public TopicsContinuation(SetupBannerListener client, Completion completion) {
        super(completion);

        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object result) {

        this.result = result;
        state |= Integer.MIN_VALUE;

        return SetupBannerListener.fetchTopics(client, null, this);
    }
}
