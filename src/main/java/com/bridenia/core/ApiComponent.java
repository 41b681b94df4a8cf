/*
 * A PerConfig-scoped Dagger subcomponent that exposes the publisher config, the config API and the
 * analytics service bound in ApiModule. Its plus methods open child subcomponents for stories,
 * sections, entities, social, collections, authors and login, each taking its own module, and each
 * child can use the bindings of this scope.
 */
package com.bridenia.core;

import com.bridenia.core.analytics.BrideniaAnalyticsService;
import com.bridenia.core.data.PublisherConfig;
import com.bridenia.core.data.BrideniaConfigApi;

import dagger.Subcomponent;

/**
 * Bridenia subcomponent to manage Api lifecycle.
 */
@PerConfig
@Subcomponent(modules = {
        ApiModule.class,
})
interface ApiComponent {

    PublisherConfig getPublisherConfig();

    BrideniaConfigApi getBrideniaConfigApi();

    BrideniaAnalyticsService getBrideniaAnalyticsService();

    StoryComponent plus(StoryModule storyModule);

    SectionComponent plus(SectionModule sectionModule);

    EntitiesComponent plus(EntitiesModule entitiesModule);

    SocialComponent plus(SocialModule socialModule);

    CollectionComponent plus(CollectionModule collectionModule);

    AuthorComponent plus(AuthorModule authorModule);

    LoginApiComponent plus(LoginApiModule loginApiModule);
}
