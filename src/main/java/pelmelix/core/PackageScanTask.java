/*
 * Scans storage for the directories that a rule provider maps to the listener's current package.
 * scan() takes the keys of that path map as root paths and gives them, together with the common
 * and other filter rules as strings, to rootEngine and, when present, to rootSafEngine. It then
 * calls rootEngine.scanPath for every pair of root path and storage path, and runs a second SAF
 * pass when ScanEnvironment.safEnabled is set. A failure sets an error code on the listener and
 * returns false: -2 for an empty path map, -3 for no storage paths.
 */
package pelmelix.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PackageScanTask extends ScanBase
{

	public PackageScanTask(ScanContext scanContext, ArrayList<String> list,
			int mode)
	{
		super(scanContext, list, 2, mode);
	}

	@Override
	public boolean scan()
	{
		// Holds the task's lock for the whole scan, so concurrent scan() calls on the same task
		// run one after the other.
		synchronized (this)
		{
			String curPkg = listener.getCurrentPackage();
			Map<String, ?> softinfoMap = listener.getRuleProvider().getPathMap(curPkg);
			String[] allPath;
			List<String> pathList;
			// A null or empty map stops the scan before any engine is configured, so the engines
			// keep their previous root paths and rules.
			if ((softinfoMap == null) || (softinfoMap.size() == 0))
			{
				listener.setErrorCode(-2);
				return false;
			}

			// The same key array is used as root paths for both engines and for both passes.
			allPath = softinfoMap.keySet().toArray(new String[0]);
			rootEngine.setRootPaths(allPath);
			if (rootSafEngine != null)
				rootSafEngine.setRootPaths(allPath);

			List<RuleText> comRubRules = listener.getRuleProvider().getComRubRules();
			String comRubRuleArray[];
			// When the list is null, the engines are not given new rules; an empty list gives them
			// an empty array.
			if (comRubRules != null)
			{
				comRubRuleArray = new String[comRubRules.size()];
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < comRubRuleArray.length; ++i)
				{
					// Clearing the shared builder keeps each string limited to its own rule.
					sb.setLength(0);
					RuleText.appendTo(sb, comRubRules.get(i));
					comRubRuleArray[i] = sb.toString();
				}
				rootEngine.setComRubRule(comRubRuleArray);
				if (rootSafEngine != null)
					rootSafEngine.setComRubRule(comRubRuleArray);
			}
			List<RuleText> otherRules = listener.getRuleProvider().getOtherFilterRules();
			String otherRuleArray[];
			if (otherRules != null)
			{
				otherRuleArray = new String[otherRules.size()];
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < otherRuleArray.length; ++i)
				{
					sb.setLength(0);
					RuleText.appendTo(sb, otherRules.get(i));
					otherRuleArray[i] = sb.toString();
				}
				rootEngine.setOtherFilterRule(otherRuleArray);
				if (rootSafEngine != null)
					rootSafEngine.setOtherFilterRule(otherRuleArray);
			}
			// Custom paths take precedence over the listener's storage paths and are copied into a
			// new list.
			if ((customPaths == null) || (customPaths.isEmpty()))
				pathList = listener.getStoragePaths();
			else
				pathList = new ArrayList<String>(customPaths);
			if (pathList == null || pathList.isEmpty())
			{
				listener.setErrorCode(-3);
				return false;
			}

			long ts = System.currentTimeMillis();
			for (String eachPath : allPath)
				for (String storage : pathList)
				{
					// Cancellation is checked for each pair, so it skips the remaining scans while
					// the loops still run to the end; with 3 root paths and 2 storages there are
					// at most 6 scanPath calls.
					if (!cancelled)
					{
						rootEngine.scanPath(storage, eachPath, percent + 5);
					}
				}
			long costTime = System.currentTimeMillis() - ts;
			ScanLog.i("ScanPkg", "ScanPkg, pathSize = " + allPath.length
					+ ", storageSize = " + pathList.size() + ", costTimeOne = "
					+ costTime);

			// Second pass through the SAF engine when it is available
			if (ScanEnvironment.safEnabled)
			{
				for (String eachPath : allPath)
				{
					if (rootSafEngine != null && !cancelled)
						rootSafEngine.scanPath(null, eachPath);
				}
			}
			// ts is not reset, so costTimeSAF counts both passes.
			costTime = System.currentTimeMillis() - ts;
			ScanLog.i("ScanPkg", "ScanPkg pathSize = " + allPath.length
					+ ", storageSize = " + pathList.size() + ", costTimeSAF = "
					+ costTime);
		}
		return true;
	}

	@Override
	public void onFinished()
	{
		Reporter.report(2);
	}
}
