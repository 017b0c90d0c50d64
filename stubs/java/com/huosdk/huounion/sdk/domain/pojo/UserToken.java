// Stand-in for the HuoUnion SDK's sign-in result.
package com.huosdk.huounion.sdk.domain.pojo;

public class UserToken {
    public String cp_mem_id;
    public String cp_open_id;
    public String cp_user_token;
}
