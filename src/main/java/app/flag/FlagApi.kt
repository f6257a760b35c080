package app.flag

import xf.L_2
import zd.I_2
import zf.k_2
import zf.l
import zf.o_2
import zf.q_2

interface FlagApi {
    /**
     * The form fields are posted as multipart parts, in the order flag, API response, package
     * name.
     */
    @l
    @k_2("Authorization: token YOUR_API_TOKEN")
    @o_2("api/mobile/flag")
    suspend fun submitFlag(
        @q_2("flag") flag: I_2,
        @q_2("api_response") apiResponse: I_2,
        @q_2("package_name") packageName: I_2
    ): L_2<Any>
}
