/*
 * Holds the endpoints of a navigation session. setTarget fixes the destination, and setUserPoint
 * feeds positions that move the source only on a change of data keys or a jump of more than 6
 * metres. canCaculate reports when navigation is on and both endpoints are set, and reset clears
 * everything.
 */
package com.lorletia;

public class CarParkNavigationUtil{
	public String targetDataKeys;
	public double[] targetPoint;
	public String sourceDataKeys;
	public double[] sourcePoint;
	public double[] userPoint;
	public String userDataKeys;

	public boolean isNavigation;

	public void reset(){
		isNavigation = false;
		targetDataKeys = null;
		targetPoint = null;
		sourceDataKeys = null;
		sourcePoint = null;
		userDataKeys = null;
		userPoint = null;
	}

	/**
	 * If either argument is null the call is ignored and the previous target stays.
	 */
	public void setTarget(double[] targetPoint,String targetDataKeys){
		if(targetPoint != null && targetDataKeys != null){
			this.targetPoint = targetPoint;
			this.targetDataKeys = targetDataKeys;
		}
	}

	/**
	 * Returns true only when a target exists and the source actually moved. The user point itself
	 * is stored whenever both arguments are non-null.
	 */
	public boolean setUserPoint(double[] userPoint,String userDataKeys){
		boolean ret;
		if(userPoint == null || userDataKeys == null){
			ret = false;
		}else{
			this.userPoint = userPoint;
			this.userDataKeys = userDataKeys;
			
			if(targetPoint != null){
				ret = true;
			}else{
				ret = false;
			}
			
			ret &= changeSource();
		}
		return ret;
	}

	/**
	 * Index 0 is scaled by the cosine of the mean of index 1, so the points are treated as degrees
	 * with index 1 as latitude. Example: a latitude gap of 0.00005 gives about 5.57 m, so the
	 * source stays put and this returns false.
	 */
	private boolean changeSource(){
		boolean ret = true;
		if(sourcePoint == null){
			sourcePoint = userPoint;
			sourceDataKeys = userDataKeys;
			ret = true;
		}else{
			if(!sourceDataKeys.equalsIgnoreCase(userDataKeys)){
				sourcePoint = userPoint;
				sourceDataKeys = userDataKeys;
			}else{
				double dlt_x = (sourcePoint[0] - userPoint[0]) * Math.cos(Math.toRadians((sourcePoint[1] + userPoint[1]) / 2)); 
				double dlt_y = sourcePoint[1] - userPoint[1];
				double dlt_berth_diff = Math.sqrt(dlt_x * dlt_x + dlt_y * dlt_y);
				// Multiplies by the metres per degree at the equator, so the 6 threshold is compared
				// in metres.
				dlt_berth_diff *= 111319.49079327358;
				if(dlt_berth_diff > 6f){
					sourcePoint = userPoint;
					sourceDataKeys = userDataKeys;
				}else{
					ret = false;
				}
			}
		}

		return ret;
	}


	/**
	 * isNavigation is set only by callers and cleared by reset.
	 */
	public boolean canCaculate(){
		return isNavigation && targetDataKeys!= null && targetPoint != null
				&& sourceDataKeys != null && sourcePoint != null;
	}

};
