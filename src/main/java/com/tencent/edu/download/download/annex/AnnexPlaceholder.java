/*
 * An empty package-private class with no members.
 */
package com.tencent.edu.download.download.annex;

class AnnexPlaceholder {
}
