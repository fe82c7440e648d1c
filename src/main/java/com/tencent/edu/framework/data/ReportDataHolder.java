/*
 * Package-private class with no members.
 */
package com.tencent.edu.framework.data;

class ReportDataHolder {
}
