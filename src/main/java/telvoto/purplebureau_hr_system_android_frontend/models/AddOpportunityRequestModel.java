package telvoto.purplebureau_hr_system_android_frontend.models;

import com.google.gson.annotations.SerializedName;

/**
 * A CRM opportunity to add or change, as the server takes it.
 */
public class AddOpportunityRequestModel {
    @SerializedName("contractor_opportunity")
    private ContractorOpportunity contractorOpportunity;

    public void setContractorOpportunity(ContractorOpportunity contractorOpportunity) {
        this.contractorOpportunity = contractorOpportunity;
    }
}
