/*
 * Selects the single-window or four-window layout of the video pad.
 */
package view.ui.videoview.moveablevideoview;

/**
 * How many windows the pad shows: the focused one alone, or all four.
 */
public enum ViewModel {
	ViewSingle, ViewMul
}
