/*
 * Maps one subscription record from JSON through Gson: @SerializedName ties each field to its
 * snake_case key, and @Expose keeps the field when Gson is built to exclude fields that lack it.
 * Nested preferred_identity and metadata objects become PreferredIdentity and SubscriptionMetadata
 * instances. Each field has a same-named pair of methods: the no-argument form reads it and the
 * one-argument form overwrites it. No value is parsed or checked, so timestamps and amounts stay
 * as the raw strings received.
 */
package com.bridenia.core.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Subscription {

    /**
     * Date fields are plain strings holding whatever text the server sent, and they are null when
     * the key is missing. Nothing here parses or compares them.
     */
    @SerializedName("deleted_at")
    @Expose
    private String deletedAt;
    @SerializedName("start_timestamp")
    @Expose
    private String startTimestamp;
    @SerializedName("end_timestamp")
    @Expose
    private String endTimestamp;
    /**
     * The amount is kept as text, not as a number, so any formatting it arrives with stays
     * unchanged and no rounding happens here.
     */
    @SerializedName("payment_amount")
    @Expose
    private String paymentAmount;
    /**
     * The length is stored apart from its unit in durationUnit, and the trial length apart from
     * trialPeriodUnit. Nothing in this class combines a length with its unit.
     */
    @SerializedName("duration_length")
    @Expose
    private int durationLength;
    @SerializedName("trial_period_length")
    @Expose
    private int trialPeriodLength;
    /**
     * Integer fields default to 0 when their key is absent, so a missing id and a real 0 look the
     * same to callers.
     */
    @SerializedName("subscription_group_id")
    @Expose
    private int subscriptionGroupId;
    @SerializedName("coupon_code")
    @Expose
    private String couponCode;
    @SerializedName("payment_type")
    @Expose
    private String paymentType;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("group_name")
    @Expose
    private String groupName;
    @SerializedName("external_id")
    @Expose
    private String externalId;
    /**
     * This defaults to false when the key is absent, so a subscription with no "active" key reads
     * as inactive.
     */
    @SerializedName("active")
    @Expose
    private boolean active;
    @SerializedName("id")
    @Expose
    private int id;
    /**
     * Gson builds this from the nested JSON object. It stays null when the key is missing or holds
     * JSON null.
     */
    @SerializedName("preferred_identity")
    @Expose
    private PreferredIdentity preferredIdentity;
    @SerializedName("payment_id")
    @Expose
    private int paymentId;
    @SerializedName("plan_name")
    @Expose
    private String planName;
    @SerializedName("subscription_plan_id")
    @Expose
    private int subscriptionPlanId;
    @SerializedName("duration_unit")
    @Expose
    private String durationUnit;
    @SerializedName("trial_period_unit")
    @Expose
    private String trialPeriodUnit;
    @SerializedName("subscription_type")
    @Expose
    private String subscriptionType;
    @SerializedName("plan_description")
    @Expose
    private String planDescription;
    /**
     * The nested address-style block is deserialized into SubscriptionMetadata through that
     * class's own key mappings.
     */
    @SerializedName("metadata")
    @Expose
    private SubscriptionMetadata metadata;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("subscriber_id")
    @Expose
    private int subscriberId;

    /**
     * Setters return void, so unlike the request builders these calls cannot be chained.
     */
    public void active(boolean active) {
        this.active = active;
    }

    public boolean active() {
        return active;
    }

    public String couponCode() {
        return couponCode;
    }

    public void couponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String createdAt() {
        return createdAt;
    }

    public void createdAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String deletedAt() {
        return deletedAt;
    }

    public void deletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    public int durationLength() {
        return durationLength;
    }

    public void durationLength(int durationLength) {
        this.durationLength = durationLength;
    }

    public String durationUnit() {
        return durationUnit;
    }

    public void durationUnit(String durationUnit) {
        this.durationUnit = durationUnit;
    }

    public String endTimestamp() {
        return endTimestamp;
    }

    public void endTimestamp(String endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public String externalId() {
        return externalId;
    }

    public void externalId(String externalId) {
        this.externalId = externalId;
    }

    public String groupName() {
        return groupName;
    }

    public void groupName(String groupName) {
        this.groupName = groupName;
    }

    public int id() {
        return id;
    }

    public void id(int id) {
        this.id = id;
    }

    public SubscriptionMetadata metadata() {
        return metadata;
    }

    public void metadata(SubscriptionMetadata metadata) {
        this.metadata = metadata;
    }

    public String paymentAmount() {
        return paymentAmount;
    }

    public void paymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public int paymentId() {
        return paymentId;
    }

    public void paymentId(int paymentId) {
        this.paymentId = paymentId;
    }

    public String paymentType() {
        return paymentType;
    }

    public void paymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String planDescription() {
        return planDescription;
    }

    public String planName() {
        return planName;
    }

    public void planName(String planName) {
        this.planName = planName;
    }

    public PreferredIdentity preferredIdentity() {
        return preferredIdentity;
    }

    public void preferredIdentity(PreferredIdentity preferredIdentity) {
        this.preferredIdentity = preferredIdentity;
    }

    public void planDescription(String planDescription) {
        this.planDescription = planDescription;
    }

    public String startTimestamp() {
        return startTimestamp;
    }

    public void startTimestamp(String startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public int subscriberId() {
        return subscriberId;
    }

    public void subscriberId(int subscriberId) {
        this.subscriberId = subscriberId;
    }

    public int subscriptionGroupId() {
        return subscriptionGroupId;
    }

    public void subscriptionGroupId(int subscriptionGroupId) {
        this.subscriptionGroupId = subscriptionGroupId;
    }

    public int subscriptionPlanId() {
        return subscriptionPlanId;
    }

    public void subscriptionPlanId(int subscriptionPlanId) {
        this.subscriptionPlanId = subscriptionPlanId;
    }

    public String subscriptionType() {
        return subscriptionType;
    }

    public void subscriptionType(String subscriptionType) {
        this.subscriptionType = subscriptionType;
    }

    /**
     * Lists all 25 fields. String fields are wrapped in single quotes and nested objects print
     * through their own toString. SubscriptionMetadata defines none, so it appears in Object's
     * default form.
     */
    @Override
    public String toString() {
        return "Subscription{" +
                "deletedAt='" + deletedAt + '\'' +
                ", startTimestamp='" + startTimestamp + '\'' +
                ", endTimestamp='" + endTimestamp + '\'' +
                ", paymentAmount='" + paymentAmount + '\'' +
                ", durationLength=" + durationLength +
                ", trialPeriodLength=" + trialPeriodLength +
                ", subscriptionGroupId=" + subscriptionGroupId +
                ", couponCode='" + couponCode + '\'' +
                ", paymentType='" + paymentType + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                ", groupName='" + groupName + '\'' +
                ", externalId='" + externalId + '\'' +
                ", active=" + active +
                ", id=" + id +
                ", preferredIdentity=" + preferredIdentity +
                ", paymentId=" + paymentId +
                ", planName='" + planName + '\'' +
                ", subscriptionPlanId=" + subscriptionPlanId +
                ", durationUnit='" + durationUnit + '\'' +
                ", trialPeriodUnit='" + trialPeriodUnit + '\'' +
                ", subscriptionType='" + subscriptionType + '\'' +
                ", planDescription='" + planDescription + '\'' +
                ", metadata=" + metadata +
                ", createdAt='" + createdAt + '\'' +
                ", subscriberId=" + subscriberId +
                '}';
    }

    /**
     * Trial length reads 0 when the server omits trial_period_length.
     */
    public int trialPeriodLength() {
        return trialPeriodLength;
    }

    public void trialPeriodLength(int trialPeriodLength) {
        this.trialPeriodLength = trialPeriodLength;
    }

    public String trialPeriodUnit() {
        return trialPeriodUnit;
    }

    public void trialPeriodUnit(String trialPeriodUnit) {
        this.trialPeriodUnit = trialPeriodUnit;
    }

    /**
     * The setter and getter for updatedAt appear in reverse order compared with the other pairs,
     * but they behave the same way.
     */
    public void updatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String updatedAt() {
        return updatedAt;
    }
}
