/*
 * Creates a fresh entity request on each call, each bound to the same API instance.
 */
package com.bridenia.core.entities;

public class EntityCalls {
  BrideniaEntitiesApi brideniaEntitiesApi;
  public EntityCalls(BrideniaEntitiesApi brideniaEntitiesApi) {
    this.brideniaEntitiesApi = brideniaEntitiesApi;
  }

  public EntityByIdRequest getEntityById(){
    return new EntityByIdRequest(this.brideniaEntitiesApi);
  }

  public EntityListRequest getEntityList(){
    return new EntityListRequest(this.brideniaEntitiesApi);
  }
}
