/*
 * Carries an opportunity's fields for the add or change body. A caller fills it through setters,
 * wraps it in AddOpportunityRequestModel, and Gson writes each field under its snake_case key.
 * Every reference to another record is a boxed Integer id, so one left unset stays null and Gson's
 * default leaves it out of the JSON instead of sending 0. There are no getters, so values go one
 * way, from the form to the server.
 */
package telvoto.purplebureau_hr_system_android_frontend.models;

import com.google.gson.annotations.SerializedName;

/**
 * A CRM opportunity's fields; ids are null when nothing is chosen.
 */
public class ContractorOpportunity {
    @SerializedName("opportunity_name")
    private String opportunityName;
    @SerializedName("def_currency_id")
    private Integer defCurrencyId;
    /**
     * The client this opportunity belongs to, by numeric id. The client models hold their ids as
     * text, so a caller must convert them before setting this.
     */
    @SerializedName("contractor_client_id")
    private Integer contractorClientId;
    @SerializedName("def_opportunity_stage_id")
    private Integer defOpportunityStageId;
    @SerializedName("def_opportunity_stage_result_id")
    private Integer defOpportunityStageResultId;
    @SerializedName("def_services_group_id")
    private Integer defServicesGroupId;
    /**
     * The service id is sent separately from its group id, and nothing here checks that the
     * service belongs to that group.
     */
    @SerializedName("def_service_id")
    private Integer defServiceId;
    @SerializedName("client_source_id")
    private Integer clientSourceId;
    @SerializedName("client_comment")
    private String clientComment;
    /**
     * A whole-number amount with no currency of its own. The currency travels separately as
     * def_currency_id.
     */
    @SerializedName("estimated_value")
    private Integer estimatedValue;
    /**
     * Sent as the caller's text exactly, so the caller must already have put it in the form the
     * server accepts.
     */
    @SerializedName("estimated_close_date")
    private String estimatedCloseDate;
    private String note;

    public void setOpportunityName(String opportunityName) {
        this.opportunityName = opportunityName;
    }

    public void setDefCurrencyId(Integer defCurrencyId) {
        this.defCurrencyId = defCurrencyId;
    }

    public void setContractorClientId(Integer contractorClientId) {
        this.contractorClientId = contractorClientId;
    }

    public void setDefOpportunityStageId(Integer defOpportunityStageId) {
        this.defOpportunityStageId = defOpportunityStageId;
    }

    public void setDefOpportunityStageResultId(Integer defOpportunityStageResultId) {
        this.defOpportunityStageResultId = defOpportunityStageResultId;
    }

    public void setDefServicesGroupId(Integer defServicesGroupId) {
        this.defServicesGroupId = defServicesGroupId;
    }

    public void setDefServiceId(Integer defServiceId) {
        this.defServiceId = defServiceId;
    }

    public void setClientSourceId(Integer clientSourceId) {
        this.clientSourceId = clientSourceId;
    }

    public void setClientComment(String clientComment) {
        this.clientComment = clientComment;
    }

    public void setEstimatedValue(Integer estimatedValue) {
        this.estimatedValue = estimatedValue;
    }

    public void setEstimatedCloseDate(String estimatedCloseDate) {
        this.estimatedCloseDate = estimatedCloseDate;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
