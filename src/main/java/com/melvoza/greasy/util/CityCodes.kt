/*
 * Holds a private table of four-character code strings to Chinese city and region names, and a
 * check for whether a package is known to the package manager. The check returns false for an
 * empty or null name and for a name the package manager reports as not found; otherwise it
 * compares the requested name with the one in the returned ApplicationInfo.
 */
package com.melvoza.greasy.util

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.collection.arrayMapOf

object CityCodes {
	const val DEFAULT_FLAG = 0
	private val CODES = arrayMapOf(
		"1100" to "北京市",
		"4401" to "广州市",
		"3100" to "上海市",
		"1200" to "天津市",
		"5000" to "重庆市",
		"2101" to "沈阳市",
		"3201" to "南京市",
		"4201" to "武汉市",
		"5101" to "成都市",
		"6101" to "西安市",
		"1301" to "石家庄市",
		"1401" to "太原市",
		"4101" to "郑州市",
		"4103" to "洛阳市",
		"2102" to "大连市",
		"2201" to "长春市",
		"2301" to "哈尔滨市",
		"1501" to "呼和浩特市",
		"3202" to "无锡市",
		"3205" to "苏州市",
		"3203" to "徐州市",
		"3204" to "常州市",
		"3701" to "济南市",
		"3702" to "青岛市",
		"3401" to "合肥市",
		"3402" to "芜湖市",
		"3301" to "杭州市",
		"3302" to "宁波市",
		"3306" to "绍兴市",
		"3303" to "温州市",
		"3307" to "金华市",
		"3501" to "福州市",
		"3502" to "厦门市",
		"4301" to "长沙市",
		"4403" to "深圳市",
		"4406" to "佛山市",
		"4419" to "东莞市",
		"4501" to "南宁市",
		"3601" to "南昌市",
		"5201" to "贵阳市",
		"5301" to "昆明市",
		"6201" to "兰州市",
		"3206" to "南通市",
		"4331" to "湘西土家族苗族自治州",
		"6501" to "乌鲁木齐市",
		"8100" to "香港特别行政区",
		"8200" to "澳门特别行政区",
	)

	fun isPackageInstalled(context: Context, packageName: String?): Boolean {
		// This early return keeps a null name from reaching the !! below.
		if (TextUtils.isEmpty(packageName)) {
			return false
		}
		val packageManager: PackageManager = context.packageManager
		var installed = false
		try {
			// MATCH_UNINSTALLED_PACKAGES also matches packages uninstalled with their data kept,
			// which count as installed here.
			val applicationInfo: ApplicationInfo = packageManager.getApplicationInfo(
				packageName!!, PackageManager.MATCH_UNINSTALLED_PACKAGES
			)
			installed = TextUtils.equals(packageName, applicationInfo.packageName)
		} catch (e: PackageManager.NameNotFoundException) {
			e.printStackTrace()
		}
		return installed
	}
}
