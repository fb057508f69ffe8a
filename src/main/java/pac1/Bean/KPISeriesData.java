/*
 * A serializable x/y point that can absorb others: group adds y, keeps the smaller x and counts
 * the merges, and postProcess then turns the sum into a mean.
 */
package pac1.Bean;

import java.io.Serializable;

public class KPISeriesData implements Serializable{
	private double y = 0.00,
			   x = 0.00;
	private int grpCnt = 1;

	public void group(KPISeriesData na){
		try{
			// Zero y values are added but not counted; e.g. 4 grouped with 6 gives y 10 and count
			// 2, and postProcess(1) then gives 5.
			if(this.y != 0 && na.getY() != 0){
				grpCnt++;
			}
			this.y += na.getY();
			if(this.x > na.getX()){
				this.x = na.getX();
			}
		}catch (Exception e){
				e.printStackTrace();
		}
	}
	public void postProcess(byte groupedApplied){
		try{
			if(grpCnt == 1 || groupedApplied == 0){
				return;
			}
			this.y = this.y/grpCnt;
		}catch (Exception e){
				e.printStackTrace();
		}
	}
	
	public double getX() {
		return x;
	}
	public void setX(double x) {
		this.x = x;
	}
	public double getY() {
		return y;
	}
	public void setY(double y) {
		this.y = y;
	}
	
	
}
