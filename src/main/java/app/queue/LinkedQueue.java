/*
 * Unbounded FIFO queue of non-null items, built as a linked list behind a sentinel node with a
 * null value. offer swaps the head field to the new last node and then links the old last node to
 * it, so many threads may offer at once. poll reads and advances the tail field without atomic
 * swaps, so it assumes one consumer at a time. The queue is empty when both fields point to the
 * same node.
 */
package app.queue;

import java.util.concurrent.atomic.AtomicReference;

import w9.f_2;

public final class LinkedQueue<T> implements f_2<T> {
    public final AtomicReference<LinkedQueue.Node<T>> head = new AtomicReference<>();
    public final AtomicReference<LinkedQueue.Node<T>> tail = new AtomicReference<>();

    public LinkedQueue() {
        Node<T> node = new Node<>();
        setTail(node);
        head.getAndSet(node);
    }

    public final void setTail(Node<T> node) {
        tail.lazySet(node);
    }

    @Override
    public final void clear() {
        while (poll() != null && !isEmpty()) {
        }
    }

    @Override
    public final boolean isEmpty() {
        return tail.get() == head.get();
    }

    @Override
    public final boolean offer(T value) {

        if (value != null) {
            Node<T> next = new Node<>(value);
            head.getAndSet(next).lazySet(next);
            return true;

        }
        throw new NullPointerException("Null is not a valid element");
    }

    @Override
    public final T poll() {
        Node<T> firstNode = tail.get();
        Node<T> firstNextNode = firstNode.get();
        if (firstNextNode != null) {
            T value = firstNextNode.value;
            // The polled node becomes the new sentinel, so its value is cleared to drop the item.
            firstNextNode.value = null;
            setTail(firstNextNode);
            return value;
        } else if (firstNode != head.get()) {
            // The head has moved but the producer has not yet linked its node, so poll spins until
            // the link appears.
            do {
                firstNextNode = firstNode.get();
            } while (firstNextNode == null);

            T value = firstNextNode.value;
            firstNextNode.value = null;
            setTail(firstNextNode);
            return value;
        } else {
            return null;
        }
    }

    public static final class Node<E> extends AtomicReference<Node<E>> {
        public E value;

        public Node() {
        }

        public Node(E value) {
            this.value = value;
        }
    }
}
