package lab.util;

import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * A first-in, first-out queue.
 * @param <T> the type of the items
 */
public class Queue<T> implements Iterable<T> {
	private final ArrayDeque<T> items = new ArrayDeque<>();
	
	/**
	 * Adds an item at the back.
	 * @param item the item
	 */
	public void enqueue(T item) {
		items.addLast(item);
	}
	
	/**
	 * Removes and returns the item at the front.
	 * @return the front item
	 * @throws java.util.NoSuchElementException if the queue is empty
	 */
	public T dequeue() {
		return items.removeFirst();
	}
	
	/**
	 * Returns the item at the front without removing it.
	 * @return the front item, or null if the queue is empty
	 */
	public T peek() {
		return items.peekFirst();
	}
	
	public boolean isEmpty() {
		return items.isEmpty();
	}
	
	public int size() {
		return items.size();
	}
	
	/**
	 * Iterates front to back.
	 */
	@Override
	public Iterator<T> iterator() {
		return items.iterator();
	}
}
