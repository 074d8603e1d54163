package com.app.util;

/**
 * <p>Available event-visitor-types: <br>
 * + {@link ActionEvent}<br>
 * + {@link TaskEvent}<br>
 * + {@link DataEvent}<br>
 * + {@link InfoEvent}<br>
 * + {@link StateEvent}<br>
 * + {@link ResultEvent}<br>
 * </p>
 */
public interface EventVisitor {

    /**
     * Handles the {@link DataEvent} event.
     * 
     * @param event
     *            The event to handle.
     */
    public void handle(DataEvent event);

    /**
     * Handles the {@link TaskEvent} event.
     * 
     * @param event
     *            The event to handle.
     */
    public void handle(TaskEvent event) throws TaskException;

    /**
     * Handles the {@link InfoEvent} event.
     * 
     * @param event
     *            The event to handle.
     */
    public void handle(InfoEvent event);

    /**
     * Handles the {@link StateEvent} event.
     * 
     * @param event
     *            The event to handle.
     */
    public void handle(StateEvent event);

    /**
     * Handles the {@link ActionEvent} event.
     * 
     * @param event
     *            The event to handle.
     */
    public void handle(ActionEvent event);

    /**
     * Handles the {@link ResultEvent} event.
     * 
     * @param event
     *            The event to handle.
     */
    public void handle(ResultEvent event);

}
