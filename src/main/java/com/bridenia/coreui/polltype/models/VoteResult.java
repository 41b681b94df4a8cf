package com.bridenia.coreui.polltype.models;

/**
 * The reply to a vote or an intention, and the data of a live results message: the poll with its
 * new percentages and its statistics, in the shape of a PollResponse.
 */
public class VoteResult extends PollResponse {
}
