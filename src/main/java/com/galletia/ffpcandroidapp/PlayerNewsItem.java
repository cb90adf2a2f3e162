/*
 * Holds one news report about a player: a numeric id, the report text, an insight text and a
 * release-date label stored as display text rather than a parsed date. The fields are public and
 * also wrapped by getters and setters. The no-argument constructor leaves the id at 0 and the
 * strings null.
 */
package com.galletia.ffpcandroidapp;

public class PlayerNewsItem {

    public int mReportID;
    public String mReport;
    public String mInsight;
    public String mReleaseDateLabel;

    // Getters/Setters
    public int getReportID() { return mReportID; }

    public void setReportID(int reportID) { this.mReportID = reportID; }

    public String getReport() { return mReport; }

    public void setReport(String report) { this.mReport = report; }

    public String getInsight() {
            return mInsight;
        }

    public void setInsight(String insight) {
        this.mInsight = insight;
    }

    public String getReleaseDateLabel() {
        return mReleaseDateLabel;
    }

    public void setReleaseDateLabel(String releaseDateLabel) {
        this.mReleaseDateLabel = releaseDateLabel;
    }

    public PlayerNewsItem() {}

    public PlayerNewsItem(int mReportID, String mReport, String mInsight, String mReleaseDateLabel) {
        this.mReportID = mReportID;
        this.mReport = mReport;
        this.mInsight = mInsight;
        this.mReleaseDateLabel = mReleaseDateLabel;
    }
}
