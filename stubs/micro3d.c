/* Stands in for the handset's native 3D runtime: binds every native of com.norvovel.micro3d.v3
   over the classes' own fields. The build makes it into target/libmicro3d.so. 4096 is 1.0. */
#include <jni.h>
#include <math.h>
#include <stdlib.h>
#define PK "com/norvovel/micro3d/v3/"
#define N_(c,m) Java_com_norvovel_micro3d_v3_##c##_##m
#define N(c,m) N_(c,m)
#define M_(a,b) a##b
#define M(a,b) M_(a,b)
#define S_(x) #x
#define S(x) S_(x)
#define TV Lcom_norvovel_micro3d_v3_Vector3D_2
#define TA Lcom_norvovel_micro3d_v3_AffineTrans_2
/* F defines the native m of class c; F2 binds a second name, m2, to the same code. */
#define F(t,c,m,...) t N(c,m)(JNIEnv*e,jobject o,##__VA_ARGS__)
#define AL(a,b) __typeof__(a) b __attribute__((alias(S(a))));
#define F2(t,c,m,m2,...) F(t,c,m,##__VA_ARGS__);AL(N(c,m),N(c,m2))F(t,c,m,##__VA_ARGS__)

static jfieldID fid(JNIEnv*e,jobject o,const char*n,const char*s){return (*e)->GetFieldID(e,(*e)->GetObjectClass(e,o),n,s);}
static jint gi(JNIEnv*e,jobject o,const char*n){return (*e)->GetIntField(e,o,fid(e,o,n,"I"));}
static void si(JNIEnv*e,jobject o,const char*n,jint v){(*e)->SetIntField(e,o,fid(e,o,n,"I"),v);}

/* Reads (w 0) or writes (w 1) the fields x, y, z (k 3) or m00..m23 (k 12). */
static void io(JNIEnv*e,jobject o,jlong*v,int k,int w){
    for(int i=0;i<k;i++){
        char n[4]={'m','0'+i/4,'0'+i%4};
        if(k<12)n[0]='x'+i,n[1]=0;
        if(w)si(e,o,n,v[i]);else v[i]=gi(e,o,n);
    }
}
static jobject nv(JNIEnv*e,jlong*v){jobject o=(*e)->AllocObject(e,(*e)->FindClass(e,PK"Vector3D"));io(e,o,v,3,1);return o;}
static void dv(JNIEnv*e,jobject o,double*d){jlong v[3];io(e,o,v,3,0);for(int i=0;i<3;i++)d[i]=v[i];}
static void un(double*a){double l=sqrt(a[0]*a[0]+a[1]*a[1]+a[2]*a[2]);if(l>0)for(int i=0;i<3;i++)a[i]/=l;}
#define CR(a,b,r) r[0]=a[1]*b[2]-a[2]*b[1],r[1]=a[2]*b[0]-a[0]*b[2],r[2]=a[0]*b[1]-a[1]*b[0]

#define XYZ(A,a) F(jint,Vector3D,get##A){return gi(e,o,#a);}F(void,Vector3D,set##A,jint v){si(e,o,#a,v);}
XYZ(X,x)XYZ(Y,y)XYZ(Z,z)
F(void,Vector3D,M(set__,TV),jobject v){jlong a[3];io(e,v,a,3,0);io(e,o,a,3,1);}
F(void,Vector3D,set__III,jint x,jint y,jint z){jlong a[]={x,y,z};io(e,o,a,3,1);}
F(void,Vector3D,unit){double d[3];jlong v[3];dv(e,o,d);un(d);for(int i=0;i<3;i++)v[i]=lround(4096*d[i]);io(e,o,v,3,1);}
static jint ip(JNIEnv*e,jobject a,jobject b){jlong u[3],v[3];io(e,a,u,3,0);io(e,b,v,3,0);return u[0]*v[0]+u[1]*v[1]+u[2]*v[2];}
static void cr(JNIEnv*e,jobject a,jobject b,jlong*r){jlong u[3],v[3];io(e,a,u,3,0);io(e,b,v,3,0);CR(u,v,r);}
F(jint,Vector3D,M(innerProduct__,TV),jobject v){return ip(e,o,v);}
F(jint,Vector3D,M(innerProduct__,M(TV,TV)),jobject a,jobject b){return ip(e,a,b);}
F(void,Vector3D,M(outerProduct__,TV),jobject v){jlong r[3];cr(e,o,v,r);io(e,o,r,3,1);}
F(jobject,Vector3D,M(outerProduct__,M(TV,TV)),jobject a,jobject b){jlong r[3];cr(e,a,b,r);return nv(e,r);}

F(jint,Util3D,sqrt,jint n){return n>0?(jint)sqrt(n):0;}
F(jint,Util3D,sin,jint a){return lround(4096*sin(a*M_PI/2048));}
F(jint,Util3D,cos,jint a){return lround(4096*cos(a*M_PI/2048));}

static void wi(JNIEnv*e,jobject o,jint*b){jlong m[12];for(int i=0;i<12;i++)m[i]=b[i];io(e,o,m,12,1);}
/* Copies the twelve values into the array a from f (w 0), or from it (w 1). */
static void ar(JNIEnv*e,jobject o,jintArray a,jint f,int w){
    jint b[12];
    jlong m[12];
    if(w){(*e)->GetIntArrayRegion(e,a,f,12,b);if(!(*e)->ExceptionCheck(e))wi(e,o,b);return;}
    io(e,o,m,12,0);
    for(int i=0;i<12;i++)b[i]=m[i];
    (*e)->SetIntArrayRegion(e,a,f,12,b);
}
F(void,AffineTrans,setIdentity){jint b[12]={4096,0,0,0,0,4096,0,0,0,0,4096};wi(e,o,b);}
F(void,AffineTrans,get___3I,jintArray a){ar(e,o,a,0,0);}
F(void,AffineTrans,get___3II,jintArray a,jint f){ar(e,o,a,f,0);}
F(void,AffineTrans,set___3I,jintArray a){ar(e,o,a,0,1);}
F(void,AffineTrans,set___3II,jintArray a,jint f){ar(e,o,a,f,1);}
F(void,AffineTrans,set__IIIIIIIIIIII,jint a,jint b,jint c,jint d,jint f,jint g,jint h,jint i,jint j,jint k,jint l,jint n){
    jint m[]={a,b,c,d,f,g,h,i,j,k,l,n};
    wi(e,o,m);
}
F(void,AffineTrans,M(set__,TA),jobject t){jlong m[12];io(e,t,m,12,0);io(e,o,m,12,1);}
F(void,AffineTrans,set___3_3I,jobjectArray a){
    jint b[12];
    for(int i=0;i<3&&!(*e)->ExceptionCheck(e);i++)(*e)->GetIntArrayRegion(e,(*e)->GetObjectArrayElement(e,a,i),0,4,b+4*i);
    if(!(*e)->ExceptionCheck(e))wi(e,o,b);
}
/* A row p of a 3x3 part times the column q, whose elements lie s apart, over 4096. */
static jlong rw(jlong*p,jlong*q,int s){return (p[0]*q[0]+p[1]*q[s]+p[2]*q[2*s])/4096;}
F2(jobject,AffineTrans,transPoint,transform,jobject v){
    jlong m[12],a[3],r[3];
    io(e,o,m,12,0);
    io(e,v,a,3,0);
    for(int i=0;i<3;i++)r[i]=rw(m+4*i,a,1)+m[4*i+3];
    return nv(e,r);
}
/* Sets the 3x3 part to the rotation by a about the axis u and keeps the translation. */
static void rot(JNIEnv*e,jobject o,double*u,jint a){
    jlong m[12];
    double c=cos(a*M_PI/2048),s=sin(a*M_PI/2048);
    un(u);
    io(e,o,m,12,0);
    for(int i=0;i<3;i++)for(int j=0;j<3;j++)
        m[4*i+j]=lround(4096*(u[i]*u[j]*(1-c)+(i==j?c:((j-i+3)%3==2?s:-s)*u[3-i-j])));
    io(e,o,m,12,1);
}
#define RXYZ(A,x,y,z) F2(void,AffineTrans,rotation##A,setRotation##A,jint a){double u[]={x,y,z};rot(e,o,u,a);}
RXYZ(X,1,0,0)RXYZ(Y,0,1,0)RXYZ(Z,0,0,1)
F2(void,AffineTrans,rotationV,setRotation,jobject v,jint a){double u[3];dv(e,v,u);rot(e,o,u,a);}
/* o = a . b; either may be o. */
static void mm(JNIEnv*e,jobject o,jobject a,jobject b){
    jlong p[12],q[12],r[12];
    io(e,a,p,12,0);
    io(e,b,q,12,0);
    for(int i=0;i<12;i++)r[i]=rw(p+i/4*4,q+i%4,4)+(i%4==3?p[i]:0);
    io(e,o,r,12,1);
}
F2(void,AffineTrans,M(multiply__,TA),M(mul__,TA),jobject t){mm(e,o,o,t);}
F2(void,AffineTrans,M(multiply__,M(TA,TA)),M(mul__,M(TA,TA)),jobject a,jobject b){mm(e,o,a,b);}
F2(void,AffineTrans,lookAt,setViewTrans,jobject eye,jobject target,jobject up){
    double p[3],z[3],u[3],x[3],y[3],*r[]={x,y,z};
    jlong m[12],q[3];
    dv(e,eye,p);
    dv(e,target,z);
    dv(e,up,u);
    for(int i=0;i<3;i++)z[i]-=p[i],q[i]=p[i];
    un(z);
    CR(u,z,x);
    un(x);
    CR(z,x,y);
    for(int i=0;i<3;i++){
        for(int j=0;j<3;j++)m[4*i+j]=lround(4096*r[i][j]);
        m[4*i+3]=-rw(m+4*i,q,1);
    }
    io(e,o,m,12,1);
}
