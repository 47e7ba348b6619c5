// Stand-in for the support library's ScrollingView, which SmartRefreshLayout 2.1.0 (not jetified) tests views against; no app view implements it.
package android.support.v4.view;

public interface ScrollingView {
}
