/*
 * Request message that adds a single ActivityType value to what RequestMessage carries; the value
 * is null until set.
 */
package com.valrivio.recipe.entity.message.client.activity;

import com.valrivio.recipe.entity.enums.ActivityType;
import com.valrivio.recipe.entity.message.client.RequestMessage;

public class ActivityRequest extends RequestMessage {
   
	
	private static final long serialVersionUID = 3151442984817905208L;
	
	private ActivityType activityType;
	
	public void setActivityType(ActivityType activityType) {
		this.activityType = activityType;
	}
	
	public ActivityType getActivityType() {
		return activityType;
	}
 
}
