/*
 * The natives of cynorex.i7.symprog.bdd (JBDDManager, JBDD, JVarSet, JPairs)
 * over BuDDy 2.4 (Debian libbdd-dev). Built as target/native/lib/libbdd.so.
 *
 * Roots are BuDDy node indices, handed to Java unreferenced: the Java side
 * adds the reference (JBDD(int), JVarSet(int)) and drops it in finalize().
 * One recursive lock guards BuDDy, since finalizers call delref/freepair on
 * their own thread and JBDD(int) calls addref inside a native.
 * BuDDy errors are recorded by an error hook instead of exiting the JVM;
 * status-code methods return them, the others throw BDDException.
 */
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <bdd.h>
#include "cynorex_i7_symprog_bdd_JBDDManager.h"
#include "cynorex_i7_symprog_bdd_JBDD.h"
#include "cynorex_i7_symprog_bdd_JVarSet.h"
#include "cynorex_i7_symprog_bdd_JPairs.h"

#define NATIVE(type, cls, name) JNIEXPORT type JNICALL Java_cynorex_i7_symprog_bdd_##cls##_##name
#define ROOT(bdd) (*env)->GetIntField(env, bdd, bdd_root)
#define SET(varset) (*env)->GetIntField(env, varset, varset_root)
#define PATH(file) (*env)->CallObjectMethod(env, file, file_getpath)

/* JPairs.pair: the session in the bits above SLOT_BITS, the slot of pair_table below */
#define SLOT_BITS 20
#define SESSION_MASK 0x7ff

static pthread_mutex_t lock;
static int last_error;
static jclass bdd_class, exception_class;
static jmethodID bdd_new, file_getpath;
static jfieldID bdd_root, varset_root, pairs_pair;
static bddPair **pair_table;
static int pair_slots, session;

static void record_error(int code)
{
	last_error = code;
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
	JNIEnv *env;
	pthread_mutexattr_t attr;

	if ((*vm)->GetEnv(vm, (void **)&env, JNI_VERSION_1_6) != JNI_OK)
		return JNI_ERR;
	pthread_mutexattr_init(&attr);
	pthread_mutexattr_settype(&attr, PTHREAD_MUTEX_RECURSIVE);
	pthread_mutex_init(&lock, &attr);
	bdd_class = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "cynorex/i7/symprog/bdd/JBDD"));
	exception_class = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "cynorex/i7/symprog/bdd/BDDException"));
	bdd_new = (*env)->GetMethodID(env, bdd_class, "<init>", "(I)V");
	bdd_root = (*env)->GetFieldID(env, bdd_class, "root", "I");
	varset_root = (*env)->GetFieldID(env, (*env)->FindClass(env, "cynorex/i7/symprog/bdd/JVarSet"), "root", "I");
	pairs_pair = (*env)->GetFieldID(env, (*env)->FindClass(env, "cynorex/i7/symprog/bdd/JPairs"), "pair", "I");
	file_getpath = (*env)->GetMethodID(env, (*env)->FindClass(env, "java/io/File"), "getPath", "()Ljava/lang/String;");
	return JNI_VERSION_1_6;
}

/* Takes the lock and clears the error; false, with the lock released and a BDDException pending, if BuDDy is not running. */
static int enter(JNIEnv *env)
{
	pthread_mutex_lock(&lock);
	last_error = 0;
	if (bdd_isrunning())
		return 1;
	pthread_mutex_unlock(&lock);
	(*env)->ThrowNew(env, exception_class, "bdd-Package not running");
	return 0;
}

/* Throws a BDDException if BuDDy reported an error since enter(). */
static int failed(JNIEnv *env)
{
	char msg[100];

	if (last_error == 0)
		return 0;
	snprintf(msg, sizeof msg, "BuDDy error %d: %s", last_error, bdd_errstring(last_error));
	(*env)->ThrowNew(env, exception_class, msg);
	return 1;
}

static void leave(JNIEnv *env)
{
	failed(env);
	pthread_mutex_unlock(&lock);
}

static jint leave_int(JNIEnv *env, jint value)
{
	leave(env);
	return value;
}

static jdouble leave_double(JNIEnv *env, jdouble value)
{
	leave(env);
	return value;
}

/* Status-code methods return BuDDy's code and never throw. */
static jint leave_status(jint code)
{
	pthread_mutex_unlock(&lock);
	return code;
}

/* BuDDy keeps cached satcount results across a change of varnum; a garbage collection empties its caches. */
static jint new_varnum(jint code)
{
	bdd_gbc();
	return code;
}

/* The new JBDD of root; JBDD(int) adds the reference while the lock is still held. */
static jobject leave_bdd(JNIEnv *env, BDD root)
{
	jobject bdd = failed(env) ? NULL : (*env)->NewObject(env, bdd_class, bdd_new, root);

	pthread_mutex_unlock(&lock);
	return bdd;
}

/* Copies an array BuDDy malloc'd into a new Java int[], frees it and leaves like leave(). */
static jintArray leave_array(JNIEnv *env, int *values, int n)
{
	jintArray array = failed(env) ? NULL : (*env)->NewIntArray(env, n);

	if (array != NULL)
		(*env)->SetIntArrayRegion(env, array, 0, n, (jint *)values);
	free(values);
	pthread_mutex_unlock(&lock);
	return array;
}

/* Writes print(file, root) to the file at path; a file that does not open is BuDDy's BDD_FILE. */
static void print_file(JNIEnv *env, jstring path, void (*print)(FILE *, BDD), BDD root)
{
	const char *name = (*env)->GetStringUTFChars(env, path, NULL);
	FILE *file = fopen(name, "w");

	(*env)->ReleaseStringUTFChars(env, path, name);
	if (file == NULL) {
		last_error = BDD_FILE;
		return;
	}
	print(file, root);
	fclose(file);
}

static void print_all(FILE *file, BDD root)
{
	bdd_fprintall(file);
}

static void print_order(FILE *file, BDD root)
{
	bdd_fprintorder(file);
}

static void print_stat(FILE *file, BDD root)
{
	bdd_fprintstat(file);
}

/* Drops a reference on the finalizer thread: nothing if BuDDy is down, errors of stale roots swallowed. */
static void release(BDD root)
{
	pthread_mutex_lock(&lock);
	if (bdd_isrunning())
		bdd_delref(root);
	last_error = 0;
	pthread_mutex_unlock(&lock);
}

/* The table entry of a JPairs, NULL if freed or made before the last done(). */
static bddPair **pair_slot(JNIEnv *env, jobject pairs)
{
	int handle = (*env)->GetIntField(env, pairs, pairs_pair);
	int slot = handle & ((1 << SLOT_BITS) - 1);

	if (handle >> SLOT_BITS != session || slot >= pair_slots)
		return NULL;
	return pair_table[slot] != NULL ? &pair_table[slot] : NULL;
}

/* enter() that also looks up the pair; NULL, lock released and BDDException pending, if there is none. */
static bddPair *enter_pair(JNIEnv *env, jobject pairs)
{
	bddPair **slot;

	if (!enter(env))
		return NULL;
	if ((slot = pair_slot(env, pairs)) != NULL)
		return *slot;
	pthread_mutex_unlock(&lock);
	(*env)->ThrowNew(env, exception_class, "JPairs freed or of an earlier session");
	return NULL;
}

/* Natives made of one BuDDy call; the arguments follow env and this. */
#define STATUS_OP(cls, name, call, ...) \
NATIVE(jint, cls, name)(JNIEnv *env, jobject this, ##__VA_ARGS__) \
{ \
	if (!enter(env)) \
		return 0; \
	return leave_status(call); \
}
#define INT_OP(cls, name, call, ...) \
NATIVE(jint, cls, name)(JNIEnv *env, jobject this, ##__VA_ARGS__) \
{ \
	if (!enter(env)) \
		return 0; \
	return leave_int(env, call); \
}
#define DOUBLE_OP(name, call, ...) \
NATIVE(jdouble, JBDD, name)(JNIEnv *env, jobject this, ##__VA_ARGS__) \
{ \
	if (!enter(env)) \
		return 0; \
	return leave_double(env, call); \
}
#define VOID_OP(cls, name, call, ...) \
NATIVE(void, cls, name)(JNIEnv *env, jobject this, ##__VA_ARGS__) \
{ \
	if (!enter(env)) \
		return; \
	call; \
	leave(env); \
}
#define JBDD_OP(name, call, ...) \
NATIVE(jobject, JBDD, name)(JNIEnv *env, jobject this, ##__VA_ARGS__) \
{ \
	if (!enter(env)) \
		return NULL; \
	return leave_bdd(env, call); \
}

/* JBDDManager */

NATIVE(jint, JBDDManager, init)(JNIEnv *env, jobject this, jint nodes, jint cache)
{
	int code;

	pthread_mutex_lock(&lock);
	code = bdd_init(nodes, cache);
	if (code == 0) {
		/* bdd_init installs handlers that exit the process on an error and print every garbage collection */
		bdd_error_hook(record_error);
		bdd_gbc_hook(NULL);
	}
	pthread_mutex_unlock(&lock);
	return code;
}

NATIVE(void, JBDDManager, done_1internal)(JNIEnv *env, jobject this)
{
	pthread_mutex_lock(&lock);
	if (bdd_isrunning()) {
		/* bdd_done frees var2level/level2var without clearing them: give it fresh ones to free */
		if (bdd_varnum() == 0)
			bdd_setvarnum(1);
		bdd_done();
		free(pair_table);
		pair_table = NULL;
		pair_slots = 0;
		session = (session + 1) & SESSION_MASK;
	}
	pthread_mutex_unlock(&lock);
}

NATIVE(jboolean, JBDDManager, isrunning)(JNIEnv *env, jobject this)
{
	jboolean running;

	pthread_mutex_lock(&lock);
	running = bdd_isrunning() != 0;
	pthread_mutex_unlock(&lock);
	return running;
}

NATIVE(jint, JBDDManager, varnum)(JNIEnv *env, jobject this)
{
	jint n;

	pthread_mutex_lock(&lock);
	n = bdd_varnum();
	pthread_mutex_unlock(&lock);
	return n;
}

NATIVE(jint, JBDDManager, versionnum)(JNIEnv *env, jobject this)
{
	return bdd_versionnum();
}

NATIVE(jstring, JBDDManager, versionstr)(JNIEnv *env, jobject this)
{
	return (*env)->NewStringUTF(env, bdd_versionstr());
}

NATIVE(jstring, JBDDManager, errstring)(JNIEnv *env, jobject this, jint code)
{
	const char *text = bdd_errstring(code);

	return text != NULL ? (*env)->NewStringUTF(env, text) : NULL;
}

NATIVE(void, JBDDManager, setvarorder)(JNIEnv *env, jobject this, jintArray order)
{
	jint *levels;

	if (!enter(env))
		return;
	/* BuDDy reads varnum entries */
	if ((*env)->GetArrayLength(env, order) != bdd_varnum()) {
		last_error = BDD_VARNUM;
	} else {
		levels = (*env)->GetIntArrayElements(env, order, NULL);
		bdd_setvarorder((int *)levels);
		(*env)->ReleaseIntArrayElements(env, order, levels, JNI_ABORT);
	}
	leave(env);
}

STATUS_OP(JBDDManager, setvarnum, new_varnum(bdd_setvarnum(n)), jint n)
STATUS_OP(JBDDManager, extvarnum, new_varnum(bdd_extvarnum(n)), jint n)
STATUS_OP(JBDDManager, setcacheratio, bdd_setcacheratio(n), jint n)
STATUS_OP(JBDDManager, setmaxincrease, bdd_setmaxincrease(n), jint n)
STATUS_OP(JBDDManager, setmaxnodenum, bdd_setmaxnodenum(n), jint n)
STATUS_OP(JBDDManager, setminfreenodes, bdd_setminfreenodes(n), jint n)
STATUS_OP(JBDDManager, addvarblock, bdd_addvarblock(ROOT(varset), fixed), jobject varset, jint fixed)
STATUS_OP(JBDDManager, intaddvarblock, bdd_intaddvarblock(first, last, fixed), jint first, jint last, jint fixed)
STATUS_OP(JBDDManager, autoreorder, bdd_autoreorder(method), jint method)
STATUS_OP(JBDDManager, autoreorder_1times, bdd_autoreorder_times(method, times), jint method, jint times)
STATUS_OP(JBDDManager, swapvar, bdd_swapvar(v1, v2), jint v1, jint v2)
STATUS_OP(JBDDManager, reorder_1verbose, bdd_reorder_verbose(level), jint level)
INT_OP(JBDDManager, getreorder_1method, bdd_getreorder_method())
INT_OP(JBDDManager, getreorder_1times, bdd_getreorder_times())
INT_OP(JBDDManager, reorder_1gain, bdd_reorder_gain())
INT_OP(JBDDManager, getnodenum, bdd_getnodenum())
INT_OP(JBDDManager, getallocnum, bdd_getallocnum())
INT_OP(JBDDManager, level2var, bdd_level2var(level), jint level)
INT_OP(JBDDManager, var2level, bdd_var2level(var), jint var)
VOID_OP(JBDDManager, reorder, bdd_reorder(method), jint method)
VOID_OP(JBDDManager, clrvarblocks, bdd_clrvarblocks())
VOID_OP(JBDDManager, disable_1reorder, bdd_disable_reorder())
VOID_OP(JBDDManager, enable_1reorder, bdd_enable_reorder())
VOID_OP(JBDDManager, varblockall, bdd_varblockall())
VOID_OP(JBDDManager, clear_1error, bdd_clear_error())
/* BuDDy prints to C stdout, past System.out */
VOID_OP(JBDDManager, printall, bdd_printall(); fflush(stdout))
VOID_OP(JBDDManager, printorder, bdd_printorder(); fflush(stdout))
VOID_OP(JBDDManager, printstat, bdd_printstat(); fflush(stdout))
VOID_OP(JBDDManager, fprintall, print_file(env, PATH(file), print_all, 0), jobject file)
VOID_OP(JBDDManager, fprintorder, print_file(env, PATH(file), print_order, 0), jobject file)
VOID_OP(JBDDManager, fprintstat, print_file(env, PATH(file), print_stat, 0), jobject file)

/* JBDD */

INT_OP(JBDD, bddtrue, bdd_true())
INT_OP(JBDD, bddfalse, bdd_false())
INT_OP(JBDD, ithvar, bdd_ithvar(level), jint level)
INT_OP(JBDD, nithvar, bdd_nithvar(level), jint level)
INT_OP(JBDD, nodecount, bdd_nodecount(ROOT(this)))
INT_OP(JBDD, var, bdd_var(ROOT(this)))
DOUBLE_OP(pathcount, bdd_pathcount(ROOT(this)))
DOUBLE_OP(satcount, bdd_satcount(ROOT(this)))
DOUBLE_OP(satcountln, bdd_satcountln(ROOT(this)))
DOUBLE_OP(satcountset, bdd_satcountset(ROOT(this), SET(varset)), jobject varset)
DOUBLE_OP(satcountlnset, bdd_satcountlnset(ROOT(this), SET(varset)), jobject varset)
VOID_OP(JBDD, printdot, bdd_printdot(ROOT(this)); fflush(stdout))
VOID_OP(JBDD, printset, bdd_printset(ROOT(this)); fflush(stdout))
VOID_OP(JBDD, printtable, bdd_printtable(ROOT(this)); fflush(stdout))
VOID_OP(JBDD, fprintdot, print_file(env, name, bdd_fprintdot, ROOT(this)), jstring name)
VOID_OP(JBDD, fprintset, print_file(env, name, bdd_fprintset, ROOT(this)), jstring name)
VOID_OP(JBDD, fprinttable, print_file(env, name, bdd_fprinttable, ROOT(this)), jstring name)
VOID_OP(JBDD, addref, bdd_addref(ROOT(this)))
JBDD_OP(high, bdd_high(ROOT(this)))
JBDD_OP(low, bdd_low(ROOT(this)))
JBDD_OP(not, bdd_not(ROOT(this)))
JBDD_OP(satone, bdd_satone(ROOT(this)))
JBDD_OP(fullsatone, bdd_fullsatone(ROOT(this)))
JBDD_OP(and, bdd_and(ROOT(this), ROOT(bdd)), jobject bdd)
JBDD_OP(or, bdd_or(ROOT(this), ROOT(bdd)), jobject bdd)
JBDD_OP(xor, bdd_xor(ROOT(this), ROOT(bdd)), jobject bdd)
JBDD_OP(imp, bdd_imp(ROOT(this), ROOT(bdd)), jobject bdd)
JBDD_OP(biimp, bdd_biimp(ROOT(this), ROOT(bdd)), jobject bdd)
JBDD_OP(constrain, bdd_constrain(ROOT(this), ROOT(bdd)), jobject bdd)
JBDD_OP(restrict, bdd_restrict(ROOT(this), ROOT(bdd)), jobject bdd)
JBDD_OP(simplify, bdd_simplify(ROOT(this), ROOT(bdd)), jobject bdd)
JBDD_OP(apply, bdd_apply(ROOT(this), ROOT(bdd), op), jobject bdd, jint op)
JBDD_OP(compose, bdd_compose(ROOT(this), ROOT(bdd), var), jobject bdd, jint var)
JBDD_OP(appall, bdd_appall(ROOT(this), ROOT(bdd), op, SET(varset)), jobject bdd, jint op, jobject varset)
JBDD_OP(appex, bdd_appex(ROOT(this), ROOT(bdd), op, SET(varset)), jobject bdd, jint op, jobject varset)
JBDD_OP(appuni, bdd_appuni(ROOT(this), ROOT(bdd), op, SET(varset)), jobject bdd, jint op, jobject varset)
JBDD_OP(exist, bdd_exist(ROOT(this), SET(varset)), jobject varset)
JBDD_OP(forall, bdd_forall(ROOT(this), SET(varset)), jobject varset)
JBDD_OP(unique, bdd_unique(ROOT(this), SET(varset)), jobject varset)
JBDD_OP(satoneset, bdd_satoneset(ROOT(this), SET(varset), ROOT(pol)), jobject varset, jobject pol)
JBDD_OP(ite, bdd_ite(ROOT(this), ROOT(then), ROOT(otherwise)), jobject then, jobject otherwise)

NATIVE(jobject, JBDD, replace)(JNIEnv *env, jobject this, jobject pairs)
{
	bddPair *pair = enter_pair(env, pairs);

	if (pair == NULL)
		return NULL;
	return leave_bdd(env, bdd_replace(ROOT(this), pair));
}

NATIVE(jintArray, JBDD, varprofile)(JNIEnv *env, jobject this)
{
	if (!enter(env))
		return NULL;
	return leave_array(env, bdd_varprofile(ROOT(this)), bdd_varnum());
}

/*
 * Not bdd_support: it keeps the size of its buffer in a static that bdd_done
 * does not reset, and crashes in a later session. The support is the set of
 * variables with nodes in the profile (bddfalse for a constant, as bdd_support).
 */
NATIVE(jint, JBDD, supp)(JNIEnv *env, jobject this)
{
	int *profile, v, n = 0;
	BDD set = bddfalse;

	if (!enter(env))
		return 0;
	profile = bdd_varprofile(ROOT(this));
	if (profile != NULL) {
		for (v = 0; v < bdd_varnum(); v++)
			if (profile[v] > 0)
				profile[n++] = v;
		if (n > 0)
			set = bdd_makeset(profile, n);
		free(profile);
	}
	return leave_int(env, set);
}

NATIVE(void, JBDD, delref)(JNIEnv *env, jobject this)
{
	release(ROOT(this));
}

NATIVE(jint, JBDD, save)(JNIEnv *env, jobject this, jstring path)
{
	const char *name;
	int code;

	if (!enter(env))
		return 0;
	name = (*env)->GetStringUTFChars(env, path, NULL);
	code = bdd_fnsave((char *)name, ROOT(this));
	(*env)->ReleaseStringUTFChars(env, path, name);
	return leave_status(code);
}

/* The loaded root, unreferenced, or BuDDy's negative code */
NATIVE(jint, JBDD, load)(JNIEnv *env, jobject this, jstring path)
{
	const char *name;
	BDD root;
	int code;

	if (!enter(env))
		return 0;
	name = (*env)->GetStringUTFChars(env, path, NULL);
	code = bdd_fnload((char *)name, &root);
	(*env)->ReleaseStringUTFChars(env, path, name);
	return leave_status(code < 0 ? code : root);
}

/* JVarSet */

VOID_OP(JVarSet, addref, bdd_addref(SET(this)))

NATIVE(void, JVarSet, delref)(JNIEnv *env, jobject this)
{
	release(SET(this));
}

NATIVE(jint, JVarSet, makeset)(JNIEnv *env, jobject this, jintArray vars)
{
	jint *v;
	BDD root;

	if (!enter(env))
		return 0;
	v = (*env)->GetIntArrayElements(env, vars, NULL);
	root = bdd_makeset((int *)v, (*env)->GetArrayLength(env, vars));
	(*env)->ReleaseIntArrayElements(env, vars, v, JNI_ABORT);
	return leave_int(env, root);
}

NATIVE(jintArray, JVarSet, scanset)(JNIEnv *env, jobject this)
{
	int *vars = NULL, n = 0;

	if (!enter(env))
		return NULL;
	bdd_scanset(SET(this), &vars, &n);
	return leave_array(env, vars, n);
}

/* JPairs */

NATIVE(jint, JPairs, newpair)(JNIEnv *env, jobject this)
{
	int slot = 0;

	if (!enter(env))
		return 0;
	while (slot < pair_slots && pair_table[slot] != NULL)
		slot++;
	if (slot == pair_slots) {
		pair_slots = pair_slots == 0 ? 16 : 2 * pair_slots;
		pair_table = realloc(pair_table, pair_slots * sizeof *pair_table);
		memset(pair_table + slot, 0, (pair_slots - slot) * sizeof *pair_table);
	}
	pair_table[slot] = bdd_newpair();
	return leave_int(env, session << SLOT_BITS | slot);
}

/* Runs on the finalizer thread: a stale or freed handle is ignored. */
NATIVE(void, JPairs, freepair)(JNIEnv *env, jobject this)
{
	bddPair **slot;

	pthread_mutex_lock(&lock);
	if ((slot = pair_slot(env, this)) != NULL) {
		bdd_freepair(*slot);
		*slot = NULL;
	}
	pthread_mutex_unlock(&lock);
}

NATIVE(void, JPairs, resetpair)(JNIEnv *env, jobject this)
{
	bddPair *pair = enter_pair(env, this);

	if (pair == NULL)
		return;
	bdd_resetpair(pair);
	leave(env);
}

NATIVE(jint, JPairs, setpair)(JNIEnv *env, jobject this, jint oldvar, jint newvar)
{
	bddPair *pair = enter_pair(env, this);

	if (pair == NULL)
		return 0;
	return leave_status(bdd_setpair(pair, oldvar, newvar));
}

NATIVE(jint, JPairs, setpairs)(JNIEnv *env, jobject this, jintArray oldvars, jintArray newvars)
{
	bddPair *pair = enter_pair(env, this);
	jint *olds, *news;
	int n, code = BDD_VARNUM;

	if (pair == NULL)
		return 0;
	n = (*env)->GetArrayLength(env, oldvars);
	if (n == (*env)->GetArrayLength(env, newvars)) {
		olds = (*env)->GetIntArrayElements(env, oldvars, NULL);
		news = (*env)->GetIntArrayElements(env, newvars, NULL);
		code = bdd_setpairs(pair, (int *)olds, (int *)news, n);
		(*env)->ReleaseIntArrayElements(env, oldvars, olds, JNI_ABORT);
		(*env)->ReleaseIntArrayElements(env, newvars, news, JNI_ABORT);
	}
	return leave_status(code);
}
