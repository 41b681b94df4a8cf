package com.bridenia.coreui.polltype.models;

/**
 * The reply to recording a view of a poll: the poll's views record.
 */
public class PolltypeViews extends PollView {
}
