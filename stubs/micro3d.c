/* Stands in for the handset's native 3D runtime: binds the natives of com.norvovel.micro3d.v3
   over the classes' fields. The build makes target/libmicro3d.so of it. */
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
#define EO JNIEnv*e,jobject o
#define J (*e)->
/* The native m of class c; F2 binds m2 to the same code. */
#define F(t,c,m,...) t N(c,m)(EO,##__VA_ARGS__)
#define AL(a,b) __typeof__(a) b __attribute__((alias(S(a))));
#define F2(t,c,m,m2,...) F(t,c,m,##__VA_ARGS__);AL(N(c,m),N(c,m2))F(t,c,m,##__VA_ARGS__)

static jfieldID fid(EO,const char*n,const char*s){return J GetFieldID(e,J GetObjectClass(e,o),n,s);}
static jint gi(EO,const char*n){return J GetIntField(e,o,fid(e,o,n,"I"));}
static void si(EO,const char*n,jint v){J SetIntField(e,o,fid(e,o,n,"I"),v);}
static jobject go(EO,const char*n,const char*s){return J GetObjectField(e,o,fid(e,o,n,s));}
static void so(EO,const char*n,const char*s,jobject v){J SetObjectField(e,o,fid(e,o,n,s),v);}

/* Reads (w 0) or writes (w 1) the fields x, y, z (k 3) or m00..m23 (k 12). */
static void io(EO,jint*v,int k,int w){
    for(int i=0;i<k;i++){char n[4]={'m','0'+i/4,'0'+i%4};if(k<12)n[0]='x'+i,n[1]=0;if(w)si(e,o,n,v[i]);else v[i]=gi(e,o,n);}
}
static jobject nv(JNIEnv*e,jint*v){jobject o=J AllocObject(e,J FindClass(e,PK"Vector3D"));io(e,o,v,3,1);return o;}
static void dv(EO,double*d){jint v[3];io(e,o,v,3,0);for(int i=0;i<3;i++)d[i]=v[i];}
static void un(double*a){double l=sqrt(a[0]*a[0]+a[1]*a[1]+a[2]*a[2]);if(l>0)for(int i=0;i<3;i++)a[i]/=l;}
#define CR(a,b,r) r[0]=1LL*a[1]*b[2]-1LL*a[2]*b[1],r[1]=1LL*a[2]*b[0]-1LL*a[0]*b[2],r[2]=1LL*a[0]*b[1]-1LL*a[1]*b[0]

#define XYZ(A,a) F(jint,Vector3D,get##A){return gi(e,o,#a);}F(void,Vector3D,set##A,jint v){si(e,o,#a,v);}
XYZ(X,x)XYZ(Y,y)XYZ(Z,z)
F(void,Vector3D,M(set__,TV),jobject v){jint a[3];io(e,v,a,3,0);io(e,o,a,3,1);}
F(void,Vector3D,set__III,jint x,jint y,jint z){jint a[]={x,y,z};io(e,o,a,3,1);}
F(void,Vector3D,unit){double d[3];jint v[3];dv(e,o,d);un(d);for(int i=0;i<3;i++)v[i]=lround(4096*d[i]);io(e,o,v,3,1);}
/* a . b, and a x b into r. */
static jint pr(JNIEnv*e,jobject a,jobject b,jint*r){jint u[3],v[3];io(e,a,u,3,0);io(e,b,v,3,0);CR(u,v,r);return 1LL*u[0]*v[0]+1LL*u[1]*v[1]+1LL*u[2]*v[2];}
F(jint,Vector3D,M(innerProduct__,TV),jobject v){jint r[3];return pr(e,o,v,r);}
F(jint,Vector3D,M(innerProduct__,M(TV,TV)),jobject a,jobject b){jint r[3];return pr(e,a,b,r);}
F(void,Vector3D,M(outerProduct__,TV),jobject v){jint r[3];pr(e,o,v,r);io(e,o,r,3,1);}
F(jobject,Vector3D,M(outerProduct__,M(TV,TV)),jobject a,jobject b){jint r[3];pr(e,a,b,r);return nv(e,r);}

F(jint,Util3D,sqrt,jint n){return n>0?(jint)sqrt(n):0;}
F(jint,Util3D,sin,jint a){return lround(4096*sin(a*M_PI/2048));}
F(jint,Util3D,cos,jint a){return lround(4096*cos(a*M_PI/2048));}

/* The twelve values to (w 0) or from (w 1) a at f. */
static void ar(EO,jintArray a,jint f,int w){
    jint m[12];
    if(w){J GetIntArrayRegion(e,a,f,12,m);if(!J ExceptionCheck(e))io(e,o,m,12,1);return;}
    io(e,o,m,12,0);
    J SetIntArrayRegion(e,a,f,12,m);
}
F(void,AffineTrans,setIdentity){jint m[12]={4096,0,0,0,0,4096,0,0,0,0,4096};io(e,o,m,12,1);}
F(void,AffineTrans,get___3I,jintArray a){ar(e,o,a,0,0);}
F(void,AffineTrans,get___3II,jintArray a,jint f){ar(e,o,a,f,0);}
F(void,AffineTrans,set___3I,jintArray a){ar(e,o,a,0,1);}
F(void,AffineTrans,set___3II,jintArray a,jint f){ar(e,o,a,f,1);}
F(void,AffineTrans,set__IIIIIIIIIIII,jint a,jint b,jint c,jint d,jint f,jint g,jint h,jint i,jint j,jint k,jint l,jint n){
    jint m[]={a,b,c,d,f,g,h,i,j,k,l,n};
    io(e,o,m,12,1);
}
F(void,AffineTrans,M(set__,TA),jobject t){jint m[12];io(e,t,m,12,0);io(e,o,m,12,1);}
F(void,AffineTrans,set___3_3I,jobjectArray a){
    jint b[12];
    for(int i=0;i<3&&!J ExceptionCheck(e);i++)J GetIntArrayRegion(e,J GetObjectArrayElement(e,a,i),0,4,b+4*i);
    if(!J ExceptionCheck(e))io(e,o,b,12,1);
}
/* Row p times the column q, elements s apart, over 4096. */
static jint rw(jint*p,jint*q,int s){return (1LL*p[0]*q[0]+1LL*p[1]*q[s]+1LL*p[2]*q[2*s])/4096;}
F2(jobject,AffineTrans,transPoint,transform,jobject v){
    jint m[12],a[3],r[3];
    io(e,o,m,12,0);
    io(e,v,a,3,0);
    for(int i=0;i<3;i++)r[i]=rw(m+4*i,a,1)+m[4*i+3];
    return nv(e,r);
}
/* The 3x3 part turns by a about the axis u. */
static void rot(EO,double*u,jint a){
    jint m[12];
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
static void mm(EO,jobject a,jobject b){
    jint p[12],q[12],r[12];
    io(e,a,p,12,0);
    io(e,b,q,12,0);
    for(int i=0;i<12;i++)r[i]=rw(p+i/4*4,q+i%4,4)+(i%4==3?p[i]:0);
    io(e,o,r,12,1);
}
F2(void,AffineTrans,M(multiply__,TA),M(mul__,TA),jobject t){mm(e,o,o,t);}
F2(void,AffineTrans,M(multiply__,M(TA,TA)),M(mul__,M(TA,TA)),jobject a,jobject b){mm(e,o,a,b);}
F2(void,AffineTrans,lookAt,setViewTrans,jobject eye,jobject target,jobject up){
    double z[3],u[3],x[3],y[3],*r[]={x,y,z};
    jint m[12],q[3];
    io(e,eye,q,3,0);
    dv(e,target,z);
    dv(e,up,u);
    for(int i=0;i<3;i++)z[i]-=q[i];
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

/* Int (GI, PI) or object (PO) field f: get g, g2; set s, s2. */
#define GI(c,g,g2,f) F2(jint,c,g,g2){return gi(e,o,f);}
#define PI(c,g,g2,s,s2,f) GI(c,g,g2,f)F2(void,c,s,s2,jint v){si(e,o,f,v);}
#define PO(c,g,g2,s,s2,f,t) F2(jobject,c,g,g2){return go(e,o,f,t);}F2(void,c,s,s2,jobject v){so(e,o,f,t,v);}
PI(Light,getDirIntensity,getParallelLightIntensity,setDirIntensity,setParallelLightIntensity,"dirIntensity")
PI(Light,getAmbIntensity,getAmbientIntensity,setAmbIntensity,setAmbientIntensity,"ambIntensity")
PO(Light,getDirection,getParallelLightDirection,setDirection,setParallelLightDirection,"direction","L"PK"Vector3D;")

F(jobject,Effect3D,getLight){return go(e,o,"light","L"PK"Light;");}
F(void,Effect3D,setLight,jobject v){so(e,o,"light","L"PK"Light;",v);}
PI(Effect3D,getShading,getShadingType,setShading,setShadingType,"shading")
GI(Effect3D,getThreshold,getToonThreshold,"threshold")
GI(Effect3D,getThresholdHigh,getToonHigh,"thresholdHigh")
GI(Effect3D,getThresholdLow,getToonLow,"thresholdLow")
F2(void,Effect3D,setThreshold,setToonParams,jint t,jint h,jint l){si(e,o,"threshold",t);si(e,o,"thresholdHigh",h);si(e,o,"thresholdLow",l);}
F2(jboolean,Effect3D,isSemiTransparentEnabled,isTransparency){return J GetBooleanField(e,o,fid(e,o,"transparency","Z"));}
F2(void,Effect3D,setSemiTransparentEnabled,setTransparency,jboolean v){J SetBooleanField(e,o,fid(e,o,"transparency","Z"),v);}
PO(Effect3D,getSphereMap,getSphereTexture,setSphereMap,setSphereTexture,"sphereTexture","L"PK"Texture;")

#define XY(A,a,X,Y,s) F(jint,FigureLayout,get##A##X){return gi(e,o,#a#X);}\
    F(jint,FigureLayout,get##A##Y){return gi(e,o,#a#Y);}F(void,FigureLayout,s,jint x,jint y){si(e,o,#a#X,x);si(e,o,#a#Y,y);}
XY(Scale,scale,X,Y,setScale)XY(Parallel,parallel,Width,Height,setParallelSize)XY(Center,center,X,Y,setCenter)
F(void,FigureLayout,setPerspective__III,jint n,jint f,jint v){si(e,o,"near",n);si(e,o,"far",f);si(e,o,"fovy",v);}
F(void,FigureLayout,setPerspective__IIII,jint v,jint a,jint n,jint f){N(FigureLayout,setPerspective__III)(e,o,n,f,v);si(e,o,"aspect",a);}
static jobject one(JNIEnv*e,const char*c,jobject t){return J NewObjectArray(e,1,J FindClass(e,c),t);}
/* Keeps the array a in f and selects its first. */
static void sa(EO,const char*f,const char*s,jobject a){so(e,o,f,s,a);si(e,o,"selected",0);}
static jobject sel(EO,const char*f,const char*s){
    jobjectArray a=go(e,o,f,s);jint i=gi(e,o,"selected");return a&&i>=0&&i<J GetArrayLength(e,a)?J GetObjectArrayElement(e,a,i):0;
}
#define SA "[L"PK"AffineTrans;"
F(jobject,FigureLayout,getAffineTrans){return sel(e,o,"trans",SA);}
F(void,FigureLayout,M(setAffineTrans__,TA),jobject t){sa(e,o,"trans",SA,one(e,PK"AffineTrans",t));}
F2(void,FigureLayout,M(setAffineTrans___3,TA),setAffineTransArray,jobject a){sa(e,o,"trans",SA,a);}
F(void,FigureLayout,selectAffineTrans,jint i){si(e,o,"selected",i);}
AL(N(FigureLayout,selectAffineTrans),N(Figure,selectTexture))

#define TT Lcom_norvovel_micro3d_v3_Texture_2
#define ST "[L"PK"Texture;"
F(void,Texture,dispose){so(e,o,"data","[B",0);}
AL(N(Texture,dispose),N(ActionTable,dispose))
F(void,Figure,dispose){N(Texture,dispose)(e,o);so(e,o,"textures",ST,0);}
F(void,Figure,setPosture,jobject t,jint a,jint f){so(e,o,"actionTable","L"PK"ActionTable;",t);si(e,o,"action",a);si(e,o,"frame",f);}
F(jobject,Figure,getTexture){return sel(e,o,"textures",ST);}
F(jobject,Figure,getTextures){return go(e,o,"textures",ST);}
F(void,Figure,M(setTexture__,TT),jobject t){sa(e,o,"textures",ST,one(e,PK"Texture",t));}
F2(void,Figure,M(setTexture___3,TT),setTextures,jobject a){sa(e,o,"textures",ST,a);}
F(jint,Figure,getNumTextures){jobject a=go(e,o,"textures",ST);return a?J GetArrayLength(e,a):0;}
F(void,Figure,setPattern,jint p){si(e,o,"pattern",p);}
/* A copy of data (free it) and its length n. */
static unsigned char*dat(EO,jint*n){
    jbyteArray a=go(e,o,"data","[B");unsigned char*p=a?malloc((*n=J GetArrayLength(e,a))+1):0;
    if(p)J GetByteArrayRegion(e,a,0,*n,(jbyte*)p);return p;
}
#define U(i) (p[i]|p[(i)+1]<<8)
F(jint,Figure,getNumPattern){
    jint n,r=0;unsigned char*p=dat(e,o,&n);if(p&&n>=24&&U(2)>3&&p[6]>=3)r=U(22);free(p);return r;
}
#define R(k) {if(q+2>n)goto bad;q+=2+U(q)*(k);}
/* The number of actions (all), or action x's frames. */
static jint fr(EO,jint x,int all){
    static const char*ls[]={"","","\10\10\10\4",0,"\10\4","\10","\10\10\4"};
    const char*c="java/lang/IllegalArgumentException",*m="bad action data";
    jint n,q=28,r=0;
    unsigned char*p=dat(e,o,&n);
    if(!p)return 0;
    if(n<q)goto bad;
    if(all){r=U(4);goto end;}
    if(x<0||x>=U(4)){c="java/lang/IndexOutOfBoundsException",m="no such action";goto bad;}
    for(int a=0;;a++){
        if(q+2>n)goto bad;
        if(a==x){r=U(q);goto end;}
        q+=2;
        for(int s=0;s<U(6);s++){
            int t=q<n?p[q++]:3;
            if(t>6||!ls[t])goto bad;
            if(!t)q+=24;
            for(const char*l=ls[t];*l;l++)R(*l)
        }
        R(6)
    }
bad:J ThrowNew(e,J FindClass(e,c),m);
end:free(p);
    return r;
}
F2(jint,ActionTable,getNumAction,getNumActions){return fr(e,o,0,1);}
F2(jint,ActionTable,getNumFrame,getNumFrames,jint i){return fr(e,o,i,0);}
