/*
 * Pairs a tile's display name with its image resource id for the category grid.
 */
package aptitude.master.preparations;

public class BranchModel {
	public String BranchName;
	public int BranchImageId;
	public BranchModel(String branchName, int branchImageId) {
		super();
		BranchName = branchName;
		BranchImageId = branchImageId;
	}
	
}
