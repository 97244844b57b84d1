/*
 * Request for a user's coupons, filtered by state and paged: queryType selects unused, overdue or
 * used coupons, and page carries the paging parameters. Both fields are null until set.
 */
package com.valrivio.recipe.entity.message.client.user;

import com.valrivio.recipe.entity.message.client.RequestMessage;
import com.valrivio.recipe.entity.message.client.search.Page;

/**
 * 个人优惠券
 */
public class UserCouponsRequest extends RequestMessage {

    private static final long serialVersionUID = 476678061137985152L;

    
    private CouponQueryType queryType;
    
    private Page page;
    
    /**
     * Each state carries a Chinese label in memo; because enum constants are shared singletons,
     * setMemo changes that label for every user of the constant.
     */
    public static enum CouponQueryType {
        Unused("未使用"), 
        Overdue("已过期"), 
        Used("已使用");
        
        private String memo;

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }
        
        private CouponQueryType(String memo) {
            this.memo = memo;
        }
        
    }


    public void setQueryType(CouponQueryType queryType) {
        this.queryType = queryType;
    }

    public CouponQueryType getQueryType() {
        return queryType;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public Page getPage() {
        return page;
    }
}
