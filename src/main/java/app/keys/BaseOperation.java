/*
 * Base for operations that build a reactive source and hand it back as a Task. execute wraps the
 * source from createSingle in RxSingleExecution, and executeRx wraps the source from
 * createObservable in RxMaybeExecution. Both chains pass the source through the recover method,
 * the error, success and abort loggers, and then the scheduler step built from the stored
 * ExecutionContext. Subclasses override tag and whichever create method they support. When a
 * CloseSession fallback is set, an ApiUnauthorizedException is answered by calling that fallback
 * and producing a SessionClosedException.
 */
package app.keys;

import com.solraria.kaas.core.repository.exception.ApiUnauthorizedException;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.logging.Plop;

import scheduling.RxSchedulers;

import do_.a0_2;
import do_.g_2;
import do_.w_2;

import task.Callback;
import task.Task;

import yu.a_2;

import execution.ExecutionContext;

abstract class BaseOperation<T, Params> {

	private final ExecutionContext context;
	/**
	 * Optional. When it is null, an ApiUnauthorizedException goes through the recover methods
	 * unchanged and no fallback is called.
	 */
	private final CloseSession fallbackOperation;

	BaseOperation(ExecutionContext context) {
		this.context = context;
		this.fallbackOperation = null;
	}

	BaseOperation(ExecutionContext context, CloseSession fallbackOperation) {
		this.context = context;
		this.fallbackOperation = fallbackOperation;
	}

	/** Executes an asynchronous operation */
	public Task<T, g_2<T>> executeRx(Params params) {
		// createObservable is called right here, while the task is being built. A subclass without
		// an override therefore throws UnsupportedOperationException before any Task exists.
		return new RxMaybeExecution(createObservable(params)
				.c0(this::recoverMaybe)
				.B(throwable -> logError(params, throwable))
				.D(t -> logSuccess(params, t))
				.y(() -> logAborted(params))
				.q(this::mapErrorsToMaybe));
	}

	/**
	 * Only an ApiUnauthorizedException with a fallback set takes the special path. Every other
	 * error, and that same error without a fallback, is passed to g_2.H unchanged.
	 */
	private a_2 recoverMaybe(Throwable error) {
		if (error instanceof ApiUnauthorizedException) {
			if(fallbackOperation != null) {
				// The fallback's createSingle is called with null params. Its Boolean result is
				// ignored by sessionClosedMaybe, which replaces it with a new
				// SessionClosedException.
				return fallbackOperation.createSingle(null)
						.V()
						.L(ignored -> BaseOperation.sessionClosedMaybe(ignored));
			}
		}

		return g_2.H(error);
	}

	private static a_2 sessionClosedMaybe(Boolean ignored) {
		return g_2.H(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
	}

	protected g_2<T> createObservable(Params params) {
		throw new UnsupportedOperationException("Method not found in implementation");
	}

	/** Executes an asynchronous operation */
	public Task<T, w_2<T>> execute(Params params) {
		// Same chain as executeRx, but for the single-value source. createSingle is likewise
		// called eagerly, so a subclass overriding only createObservable fails here.
		return new RxSingleExecution(createSingle(params)
				.K(this::recoverSingle)
				.s(throwable -> logError(params, throwable))
				.u(t -> logSuccess(params, t))
				.r(() -> logAborted(params))
				.h(this::mapErrorsToSingle));
	}

	private a0_2 recoverSingle(Throwable error) {
		if (error instanceof ApiUnauthorizedException) {
			if(fallbackOperation != null) {
				// Same rule as recoverMaybe: the fallback's result is discarded and replaced by a
				// SessionClosedException through sessionClosedSingle.
				return fallbackOperation.createSingle(null).y(BaseOperation::sessionClosedSingle);
			}
		}

		return w_2.v(error);
	}

	private static a0_2 sessionClosedSingle(Boolean ignored) {
		return w_2.v(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
	}

	protected w_2<T> createSingle(Params params) {
		throw new UnsupportedOperationException("Method not found in implementation");
	}

	protected abstract String tag();

	/**
	 * Each logger sets the Plop tag from tag() before writing and leaves out the Params part when
	 * params is null. For example, null params with an IllegalStateException logs "Error:
	 * java.lang.IllegalStateException.".
	 */
	private void logError(Params params, Throwable error) {
		Plop.tag(tag());
		if(params != null) {
			Plop.e(error, "Error: %s.\nParams: %s", error.getClass().getCanonicalName(), params.toString());
		} else {
			Plop.e(error, "Error: %s.", error.getClass().getCanonicalName());
		}
	}

	private void logSuccess(Params params, T result) {
		Plop.tag(tag());
		if(params != null) {
			// Both params and result are printed through toString, so the log shows whatever their
			// toString returns.
			Plop.i("Success.\nParams: %s.\nResult: %s", params.toString(), result.toString());
		} else {
			Plop.i("Success.\nResult: %s", result.toString());
		}
	}

	private void logAborted(Params params) {
		Plop.tag(tag());
		if(params != null) {
			Plop.w("Aborted.\nParams: %s", params.toString());
		} else {
			Plop.w("Aborted");
		}
	}

	/**
	 * Passes the scheduler that RxSchedulers.forContext gives for the stored context to P, and
	 * returns the result.
	 */
	private a0_2 mapErrorsToSingle(w_2 o){
		return o.P(RxSchedulers.forContext(context));
	}

	private a_2 mapErrorsToMaybe(g_2 o) {
		return o.q0(RxSchedulers.forContext(context));
	}

	/**
	 * Task returned by executeRx. status starts PENDING, and checkState(status) runs before
	 * observe or subscribe hands out the source.
	 */
	final class RxMaybeExecution implements Task {

		private State status = State.PENDING;

		private final g_2<T> source;
		private yu.c_2 state;
		private eo.c_2 subscription;

		RxMaybeExecution(g_2<T> source) {
			this.source = source;
		}

		@Override
		public T blockingGet() {
			// Always throws, so this task can only be used through observe or subscribe.
			throw new UnsupportedOperationException("This method may emit multiple values, use asynchronous execution");
		}

		@Deprecated
		@Override
		public Object observe() {
			checkState(status);
			RxMaybeExecution t = this;

			return source
					.E(disposable -> t.markRunning(disposable))
					.x(() -> t.markFinished());
		}

		@Override
		public void subscribe(Callback callback) {
			if(callback == null) {
				throw new IllegalArgumentException("callback is null");
			}
			checkState(status);

			// status is set to RUNNING before subscribing, and markCompleted, passed through x,
			// sets it to COMPLETED. The handle returned by l0 is kept in subscription.
			status = State.RUNNING;
			RxMaybeExecution t = this;
			subscription = source
					.x(() -> t.markCompleted())
					.l0(callback::onSuccess, callback::onFailure);
		}

		/**
		 * Receives the disposable passed through E in observe. It stores the disposable in state
		 * and sets RUNNING.
		 */
		private void markRunning(yu.c_2 disposable) {
			this.state = disposable;
			status = State.RUNNING;
		}

		private void markCompleted() { status = State.COMPLETED;  }

		private void markFinished() {
			status = State.COMPLETED;
		}
	}

	/**
	 * Task returned by execute. Unlike RxMaybeExecution it supports blockingGet. Every mark method
	 * other than the two running ones sets COMPLETED.
	 */
	final class RxSingleExecution implements Task {
		private State status = State.PENDING;

		private final w_2<T> source;
		private eo.c_2 subscription;

		RxSingleExecution(w_2<T> source) {
			this.source = source;
		}

		private void markRunning(eo.c_2 disposable) {
			this.subscription = disposable;
			status = State.RUNNING;
		}

		private void markRunningAsync(eo.c_2 disposable) {
			this.subscription = disposable;
			status = State.RUNNING;
		}

		private void markCompleted() { status = State.COMPLETED;  }

		private void markFinished() {
			status = State.COMPLETED;
		}

		private void markStopped() {
			status = State.COMPLETED;
		}

		@Deprecated
		@Override
		public Object observe() {
			checkState(status);

			return source
					.t(disposable -> RxSingleExecution.this.markRunning(disposable))
					.q(() -> RxSingleExecution.this.markStopped());
		}

		@Override
		public void subscribe(Callback callback) {
			if(callback == null) {
				throw new IllegalArgumentException("callback is null");
			}
			checkState(status);

			status = State.RUNNING;
			// Same order as the Maybe task: RUNNING first, then markCompleted through q. The
			// handle from N is stored in subscription.
			subscription = source
					.q(RxSingleExecution.this::markCompleted)
					.N(callback::onSuccess, callback::onFailure);
		}

		@Override
		public T blockingGet() {
			// Checks the state, then records the disposable and RUNNING through markRunningAsync
			// and sets COMPLETED through markFinished. It returns the value obtained from f.
			checkState(status);

			return source
					.t(disposable -> RxSingleExecution.this.markRunningAsync(disposable))
					.q(() -> RxSingleExecution.this.markFinished())
					.f();
		}
	}
}
