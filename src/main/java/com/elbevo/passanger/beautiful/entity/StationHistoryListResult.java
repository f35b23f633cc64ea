package com.elbevo.passanger.beautiful.entity;

/**
 * A station history entry. No screen reads a field of it yet (the history request returns null).
 */
public class StationHistoryListResult {
}
