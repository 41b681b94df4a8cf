package com.bridenia.core.story;

import android.text.TextUtils;

import com.bridenia.core.cache.StoryDiskLruCache;
import com.bridenia.core.data.Request;

import retrofit2.Call;
import retrofit2.Callback;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The whole story with a slug: from the story cache when it holds the slug, else from the server,
 * and then kept in the cache. The slug is required; an unknown slug ends in an error (no story).
 */
public final class StoryBySlugRequest extends Request<Story> {
    private final BrideniaStoryApi brideniaStoryApi;
    private final StoryDiskLruCache storyDiskLruCache;
    private String slug;

    StoryBySlugRequest(BrideniaStoryApi brideniaStoryApi, StoryDiskLruCache storyDiskLruCache) {
        this.brideniaStoryApi = brideniaStoryApi;
        this.storyDiskLruCache = storyDiskLruCache;
    }

    @Override
    protected boolean validate() {
        return !TextUtils.isEmpty(slug);
    }

    @Override
    public Observable<Story> getObservable() {
        return storyDiskLruCache.rxGet(slug).first().flatMap(new Func1<Story, Observable<Story>>() {
            @Override
            public Observable<Story> call(Story cached) {
                return cached != null ? Observable.just(cached) : brideniaStoryApi.getStoryBySlugRx(slug).doOnNext(new Action1<Story>() {
                    @Override
                    public void call(Story story) {
                        storyDiskLruCache.put(slug, story);
                    }
                });
            }
        });
    }

    @Override
    protected Call<Story> getRetrofitCall() {
        return brideniaStoryApi.getStoryBySlug(slug);
    }

    @Override
    protected Story getEmptyResponse(int statusCode) {
        return null;
    }

    /**
     * A cached story answers at once; otherwise the server's story is kept before it is handed on.
     */
    @Override
    public void execute(final com.bridenia.core.data.Callback<Story> callback) {
        Story cached = validate() ? storyDiskLruCache.get(slug) : null;
        if (cached != null) {
            callback.onSuccess(cached);
            return;
        }
        super.execute(new com.bridenia.core.data.Callback<Story>() {
            @Override
            public void onSuccess(Story story) {
                if (story != null) storyDiskLruCache.put(slug, story);
                callback.onSuccess(story);
            }

            @Override
            public void onFailure(Throwable cause) {
                callback.onFailure(cause);
            }
        });
    }

    @Override
    protected Callback<Story> getRetrofitCallback(com.bridenia.core.data.Callback<Story> callback) {
        return getGenericRetrofitCallback(callback);
    }

    public StoryBySlugRequest slug(String slug) {
        this.slug = slug;
        return this;
    }
}
