/*
 * Holds the options for a topics request: a fixed ads SDK name and whether the call should record
 * an observation.
 */
package topics

class TopicsRequest
{
    val adsSdkName: String = "com.google.android.gms.ads"
    val shouldRecordObservation : Boolean
    constructor( shouldRecordObservation: Boolean)
    {

        this.shouldRecordObservation = shouldRecordObservation
    }

    override fun equals(o : Any?): Boolean{
        // Check for reference equality.
        if (this === o) return true
        if (o !is TopicsRequest) return false

        // Because adsSdkName is the same for every instance, two requests are equal exactly when
        // their flags match, and hashCode depends only on that flag.
        return adsSdkName == o.adsSdkName && shouldRecordObservation == o.shouldRecordObservation
    }


    override fun hashCode(): Int {
        // fixed base value combined with the observation flag's hash
        return 1169068184 + shouldRecordObservation.hashCode()
    }

    override fun toString():String
    {
        return "GetTopicsRequest: adsSdkName=$adsSdkName, shouldRecordObservation=$shouldRecordObservation"
    }
}
