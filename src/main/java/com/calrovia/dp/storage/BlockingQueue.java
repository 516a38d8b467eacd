/*
 * Keeps pending AsynParameter items in one shared list: enqueue appends or inserts at an index,
 * and dequeue takes the head, both synchronized on the instance.
 */
package com.calrovia.dp.storage;

import java.util.LinkedList;
import java.util.List;

public class BlockingQueue
{
	private static BlockingQueue singleton = new BlockingQueue(1000);
	public List queue = new LinkedList();
	private int limit = 10;

	public BlockingQueue(int limit)
	{
		this.limit = limit;
		
		
		
	}

	public static BlockingQueue getInstance()
	{
		return singleton;
	}
	
	public synchronized AsynParameter dequeue()
	{
		// Does not wait for an item; on an empty queue, remove(0) throws
		// IndexOutOfBoundsException.
		return (AsynParameter) queue.remove(0);
		
	}

	public synchronized void enqueue(AsynParameter item)
	{
		this.queue.add(item);
	}
	
	public synchronized void enqueue(AsynParameter item,int index)
	{
		this.queue.add(index,item);
	}

	public int size()
	{
		return queue.size();
	}
}
